/*
 * Recursive delete that removes the children before their folder, since File.delete fails on a
 * folder that is not empty.
 */
package com.company.library.toolkit.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file, or the folder with everything in it. A missing path is ignored.
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result is ignored, so a failed delete is not reported.
        file.delete();
    }
}
