/*
 * One eager static instance holds the SharedPreferences opened by init, and every getter and
 * setter goes straight to that object.
 */
package com.company.library.toolkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the one preferences file of the app. The application calls init once in its
 * onCreate, before any getInstance() read or write.
 */
public class PreferenceHelper {

    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    /**
     * Null until init runs, so any read or write before that throws NullPointerException.
     */
    private SharedPreferences preferences;

    private PreferenceHelper() {
    }

    /**
     * Opens the file "<package name>_preferences" in private mode, the same file as the
     * framework's default preferences.
     */
    public static void init(Context context) {
        // The static instance lives as long as the process, so it keeps preferences opened from
        // the application context rather than from one tied to an activity.
        INSTANCE.preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Returns 0 when the key is absent.
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
