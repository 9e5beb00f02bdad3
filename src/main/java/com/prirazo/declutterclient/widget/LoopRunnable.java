/*
 * Runnable that reports the view's currently selected item index to its loopListener.
 */
package com.prirazo.declutterclient.widget;

final class LoopRunnable implements Runnable {
    final LoopView loopView;

    LoopRunnable(LoopView loopView) {
        this.loopView = loopView;
    }

    public final void run() {
        loopView.loopListener.onItemSelect(LoopView.getSelectItem(loopView));
    }
}
