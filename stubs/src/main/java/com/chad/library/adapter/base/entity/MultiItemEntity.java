// Replaces BaseRecyclerViewAdapterHelper 2.x (com.chad.library) MultiItemEntity: the view type of a row
// in a BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
