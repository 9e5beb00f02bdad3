/*
 * Null-tolerant emptiness checks for strings, char sequences, collections and maps, plus a
 * conversion from null to an empty string.
 */
package com.company.library.toolkit.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Emptiness checks used before showing or sending values.
 */
public final class Validate {

    private Validate() {
    }

    /**
     * True for null or "". Whitespace is not trimmed, so " " is not empty, and the text "null" is
     * not empty either.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null, an empty CharSequence, an empty Collection or an empty Map. Any other object,
     * such as a bean, is never empty.
     */
    public static boolean isEmptyOrStrEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Checked in the order CharSequence, Collection, Map; a StringBuilder counts as a
        // CharSequence too.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Arrays also end up here, so an array of length 0 is reported as not empty.
        return false;
    }

    /**
     * Returns "" for null and the string itself otherwise.
     */
    public static String isEmptyReturnStr(String str) {
        // Lets callers concatenate or set text without a null check; an empty string passes
        // through unchanged.
        return str == null ? "" : str;
    }
}
