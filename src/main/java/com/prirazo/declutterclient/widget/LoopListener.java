/*
 * Callback that receives the index of the item the wheel settles on.
 */
package com.prirazo.declutterclient.widget;

/**
 * 监听滚轮滚动停止
 *
 */
public interface LoopListener {
    void onItemSelect(int index);
}
