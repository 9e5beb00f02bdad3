/*
 * Declares only the VisibilityProvider callback; the abstract class itself overrides nothing of
 * RecyclerView.ItemDecoration, so it draws no divider and adds no offsets.
 */
package com.company.library.toolkit.refresh.recycleview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list divider decorations. Adapters implement VisibilityProvider to say which rows
 * have no divider under them.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface VisibilityProvider {
        /**
         * true hides the divider after the row at position.
         */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }
}
