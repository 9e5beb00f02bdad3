/*
 * Null-tolerant emptiness checks and a compact count label built by integer arithmetic.
 */
package com.company.library.toolkit.utils;

/**
 * String checks and the read-count label.
 */
public final class StrUtils {

    private StrUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, "" or text made only of whitespace.
     */
    public static boolean isBlank(String str) {
        // String.trim removes only characters up to U+0020, so text made of full-width spaces is
        // not blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Counts below 10000 are shown as they are. From 10000 on they are shown in units of ten
     * thousand with one decimal, cut rather than rounded: 12345 gives "1.2万" and 20000 "2.0万".
     */
    public static String getHits(long hits) {
        // Negative counts also take this branch and print as they are.
        if (hits < 10000) {
            return String.valueOf(hits);
        }
        return (hits / 10000) + "." + (hits % 10000 / 1000) + "万";
    }
}
