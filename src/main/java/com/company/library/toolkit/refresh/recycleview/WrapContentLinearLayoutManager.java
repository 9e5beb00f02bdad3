/*
 * Wraps the layout pass of a plain LinearLayoutManager in a catch, so a bad item count during
 * layout ends that pass instead of the process.
 */
package com.company.library.toolkit.refresh.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives a data list changed without a matching notify call: the
 * "Inconsistency detected" IndexOutOfBoundsException of a layout pass is logged instead of
 * crashing the app, and the next notify lays the list out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught, and any other exception still propagates.
            // A caught one stops the pass partway, so the children keep whatever layout it
            // reached.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
