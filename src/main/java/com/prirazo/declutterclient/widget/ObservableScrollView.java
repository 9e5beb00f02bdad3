/*
 * Reports scroll activity to one listener. Every scroll change calls onScrolling and reschedules a
 * single pending stop runnable on the view's queue, so onScrollStop runs once, after changes have
 * ceased. Without a listener nothing is reported or posted.
 */
package com.prirazo.declutterclient.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that tells a listener while it scrolls and once it has stopped: no scroll change for
 * 100 ms counts as stopped.
 */
public class ObservableScrollView extends NestedScrollView {
    private OnScrollStatusListener onScrollStatusListener;

    private final Runnable scrollStop = new Runnable() {
        @Override
        public void run() {
            // The listener is read again when the runnable fires, so one cleared to null after
            // posting gets no call.
            if (onScrollStatusListener != null) {
                onScrollStatusListener.onScrollStop();
            }
        }
    };

    public interface OnScrollStatusListener {
        void onScrollStop();

        void onScrolling();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStatusListener(OnScrollStatusListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollStatusListener != null) {
            onScrollStatusListener.onScrolling();
            // Removing the pending stop before posting restarts the 100 ms wait on every change;
            // without it onScrollStop would fire once for each change, 100 ms after it.
            removeCallbacks(scrollStop);
            postDelayed(scrollStop, 100);
        }
    }
}
