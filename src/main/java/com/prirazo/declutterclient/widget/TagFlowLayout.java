/*
 * Subclass with only the inflation constructor, so layouts can use this package's name while the
 * library layout does all the work.
 */
package com.prirazo.declutterclient.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the tag flow layout of com.zhy.view.flowlayout, used in its layouts.
 */
public class TagFlowLayout extends com.zhy.view.flowlayout.TagFlowLayout {
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
