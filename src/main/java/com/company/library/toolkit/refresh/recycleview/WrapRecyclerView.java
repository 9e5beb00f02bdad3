/*
 * Subclass of RecyclerView with only the two-argument constructor, so it can be inflated from XML
 * but not created in code from a Context alone.
 */
package com.company.library.toolkit.refresh.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the list layouts declare; it adds nothing to RecyclerView.
 */
public class WrapRecyclerView extends RecyclerView {

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
