// Replaces SwipeToLoadLayout 1.x (com.aspsine): called when a refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
