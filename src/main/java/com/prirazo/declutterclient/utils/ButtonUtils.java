/*
 * One static timestamp is shared by every button, so a tap on one button within 500 ms of a tap on
 * another also counts as fast.
 */
package com.prirazo.declutterclient.utils;

/**
 * Guards buttons against repeated taps.
 */
public class ButtonUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the previous tap was less than 500 ms ago; every call counts as a tap.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
