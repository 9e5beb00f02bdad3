// Replaces CompressHelper (com.nanchen.compresshelper) StringUtil: the one string check the app uses.
package com.nanchen.compresshelper;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
