// Stand-in for UMeng U-Share (com.umeng.socialize), which no registry serves: an image to share, from a
// resource, a bitmap or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    /**
     * Only SCALE exists in this stub, whereas U-Share also offers QUALITY.
     */
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;

    private int resId;
    private Bitmap bitmap;
    private String url;

    /**
     * The context is ignored in this stub, and none of the three constructors loads or reads the
     * image; each only keeps its argument.
     */
    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
