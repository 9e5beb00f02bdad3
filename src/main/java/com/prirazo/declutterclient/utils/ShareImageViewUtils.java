/*
 * Two independent helpers: one checks through the PackageManager whether a package is installed,
 * the other renders a url as a QR code bitmap and puts it into an ImageView.
 */
package com.prirazo.declutterclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Helpers for the share cards.
 */
public class ShareImageViewUtils {

    private static final int QR_SIZE = 400;

    /**
     * Whether WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Only the lookup's outcome matters: success means installed, NameNotFoundException
            // means not.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Draws the QR code of the url into the image view.
     */
    public static void Create2QR2(Activity activity, String url, ImageView imageView) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    // Pixels are stored row by row, so (x, y) goes to y * 400 + x; for example x
                    // 3, y 2 lands at 803.
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // On an encoding failure the image view is left as it was.
            e.printStackTrace();
        }
    }
}
