/*
 * Static Bitmap helpers that keep no state between calls: decode a file at reduced size in two
 * passes, draw a view into a bitmap, and write a bitmap to public storage and the media index.
 */
package com.company.library.toolkit.imageutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import com.company.library.toolkit.utils.BitmapSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: sampled decoding, view snapshots and saving to the gallery.
 */
public final class PicUtils {

    private PicUtils() {
    }

    /**
     * Decodes the file scaled down by a power of two so that it is not much larger than size;
     * it is never scaled up. config null keeps the decoder's default (ARGB_8888). Returns null
     * when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String filePath, BitmapSize size, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size into outWidth and outHeight; no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, size.getWidth(), size.getHeight());
        // The second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        if (config != null) {
            options.inPreferredConfig = config;
        }
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Largest power of two that keeps both sides at or above the requested ones.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles while the next halving would keep both sides at or above the request. Example:
        // 4000x3000 asked for 1000x750 tries 2 (2000x1500) and then 4 (1000x750), which both fit;
        // 8 would give 500 wide, so 4 is returned.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Draws the view, as it is laid out now, into a new bitmap of its size. The view must have
     * been laid out (non-zero width and height).
     */
    public static Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints the view and its children as they are now, background included, into the
        // canvas.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG in the public Pictures folder, has the media scanner add it to the
     * gallery, and returns the file's path, or null when it cannot be written.
     */
    public static String saveImageReturnPath(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored: mkdirs returns false when the folder already exists, and a real
        // failure shows up as the IOException below.
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        // The scan runs asynchronously, so the picture may reach the gallery shortly after this
        // returns; null means no completion callback.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return file.getAbsolutePath();
    }
}
