/*
 * Walks the file tree recursively to sum byte lengths, then divides by powers of 1024 for the unit
 * the caller asks for.
 */
package com.company.library.toolkit.utils;

import java.io.File;

/**
 * Size of a file or of everything under a folder.
 */
public final class FileSizeUtil {

    private static final int SIZETYPE_B = 1;
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    private FileSizeUtil() {
    }

    /**
     * Total size of filePath (all files below it for a folder) in the unit sizeType: 1 bytes,
     * 2 KB, 3 MB, 4 GB, with 1024 between units. A missing path counts as 0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long bytes = getSize(new File(filePath));
        // Any sizeType other than 2, 3 or 4, including 1, returns plain bytes.
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024d;
            case SIZETYPE_MB:
                return bytes / (1024d * 1024d);
            case SIZETYPE_GB:
                return bytes / (1024d * 1024d * 1024d);
            default:
                return bytes;
        }
    }

    private static long getSize(File file) {
        // Covers plain files and missing paths; File.length gives 0 for a missing one.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for a folder that cannot be read, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
