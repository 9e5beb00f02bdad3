/*
 * Holds two final ints, set once in the constructor and read through getters; no range is checked.
 */
package com.company.library.toolkit.utils;

/**
 * Target width and height in pixels for PicUtils.decodeSampledBitmapFromFile.
 */
public class BitmapSize {

    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
