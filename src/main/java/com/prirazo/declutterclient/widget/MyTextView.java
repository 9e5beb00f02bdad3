/*
 * Plain AppCompatTextView subclass with only the inflation constructor, so layouts can name this
 * class and get stock text view behaviour.
 */
package com.prirazo.declutterclient.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view the layouts use for unread-count badges.
 */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
