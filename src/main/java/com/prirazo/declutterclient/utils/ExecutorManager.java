/*
 * A single cached thread pool, shared process-wide, reuses idle threads and starts new ones
 * without limit when all are busy.
 */
package com.prirazo.declutterclient.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class ExecutorManager {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void run(Runnable runnable) {
        executor.execute(runnable);
    }
}
