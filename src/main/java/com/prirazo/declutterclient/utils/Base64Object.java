/*
 * Converts text to UTF-8 bytes, then to Base64 with no line breaks (NO_WRAP); null text throws
 * NullPointerException.
 */
package com.prirazo.declutterclient.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Article bodies are sent Base64-encoded (UTF-8, one line).
 */
public class Base64Object {

    public static String stringToBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
