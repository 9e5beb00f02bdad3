/*
 * Holds process-wide settings: a host choice fixed in code, and folder paths built from the app's
 * private files directory, which stay null until init runs.
 */
package com.prirazo.declutterclient.apiutils;

import android.content.Context;

import java.io.File;

/**
 * Run-time settings: the server the app talks to, and its folders under the app's files dir.
 */
public class RT {

    /**
     * Fixed at compile time, so switching servers needs a rebuild.
     */
    public static final NetworkHost HOST = NetworkHost.DEBUG;

    /**
     * Absolute path of the files directory, with no trailing slash.
     */
    public static String ROOT;
    /**
     * The folder paths end with "/", so a file name can be appended directly.
     */
    public static String defaultImage;
    public static String defaultCache;
    public static String compressImgs;

    /**
     * Called once from BaseApplication.onCreate; creates the folders so writers can rely on them.
     */
    public static void init(Context context) {
        // getFilesDir is the app's private internal storage, so writing under ROOT needs no
        // storage permission.
        ROOT = context.getFilesDir().getAbsolutePath();
        defaultImage = ROOT + "/image/";
        defaultCache = ROOT + "/cache/";
        compressImgs = ROOT + "/compressImgs/";
        new File(defaultImage).mkdirs();
        new File(defaultCache).mkdirs();
        new File(compressImgs).mkdirs();
    }
}
