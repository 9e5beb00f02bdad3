/*
 * Two shared statics carry the work: a Handler on the main looper for UI work and a two-thread
 * scheduled pool for background work.
 */
package com.company.library.toolkit.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work on a background pool or posts it to the main thread, optionally after a delay.
 */
public final class CustomThreedPool {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Two threads: when more delayed tasks than that fall due at once, the extra ones wait their
     * turn.
     */
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2);

    private CustomThreedPool() {
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Running inline on the main thread keeps the caller's order; from any other thread the
        // runnable runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Always posts to the main thread, to run after delayMillis (0 means the next loop turn).
     */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs on a background thread after delayMillis.
     */
    public static void executeDelayed(Runnable runnable, long delayMillis) {
        // The returned future is dropped, so the task cannot be cancelled and any exception it
        // throws stays inside that future.
        POOL.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
