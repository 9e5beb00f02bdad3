/*
 * Thin wrapper that shows a short Android toast.
 */
package com.company.library.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private ToastUtils() {
    }

    /**
     * Short toast with the given text.
     */
    public static void showText(Context context, String text) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
