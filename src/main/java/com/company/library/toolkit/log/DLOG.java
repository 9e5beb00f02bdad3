/*
 * Every method checks the one static switch isDebug before passing tag and message to Log, so a
 * single setDebug(false) silences all logging that goes through this class.
 */
package com.company.library.toolkit.log;

import android.util.Log;

/**
 * Logger over android.util.Log that can be switched off as a whole. The one-argument forms log
 * under the tag "DLOG".
 */
public final class DLOG {

    private static final String TAG = "DLOG";

    /**
     * On by default, and shared by every caller in the process.
     */
    private static boolean isDebug = true;

    private DLOG() {
    }

    /**
     * false silences every method of this class, for example in a release build.
     */
    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * Uses the same switch as the two-argument form, with the fixed tag.
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
