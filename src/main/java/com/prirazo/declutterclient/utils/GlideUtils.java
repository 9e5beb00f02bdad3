/*
 * Wraps Glide requests that load a network URL, a local file path or a drawable resource into an
 * ImageView, mostly with one drawable serving as both placeholder and error image. URL loads go
 * through getBaseUrl, which wraps the string in a GlideUrl, and start no request at all when the
 * URL is empty. The GIF helpers take one of three routes: Glide decodes the resource as an
 * animation, Glide forces a still bitmap, or a custom target receives the drawable so a loop count
 * can be set. Every helper method is static and takes the Context that Glide.with binds the
 * request to.
 */
package com.prirazo.declutterclient.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.company.library.toolkit.utils.Validate;
import com.prirazo.declutterclient.R;

import java.io.File;

/**
 * Glide 图片加载工具类
 */
public class GlideUtils {

    ImageView imageView;
    String url;

    /**
     * 获取带空header的GlideUrl
     */
    public static GlideUrl getBaseUrl(String url) {
        // Nothing is added to the header builder before build(), so the GlideUrl carries an empty
        // custom header set alongside the URL string.
        return new GlideUrl(url, new LazyHeaders.Builder()
                .build());
    }

    /**
     * 加载普通图片
     */
    public static void loadIMG(Context mcontext, ImageView imageview, String img_url, int placelod) {
        // With an empty URL no request is made, so the ImageView keeps whatever it already showed
        // and does not even get the placeholder.
        if (!Validate.isEmpty(img_url)) {
            // placelod is shown both while loading and on failure. DiskCacheStrategy.NONE stops
            // Glide from writing the image to its disk cache, so a later load fetches it again
            // unless it is still in memory.
            RequestOptions options = new RequestOptions()
                    .placeholder(placelod)
                    .error(placelod)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(mcontext).load(GlideUtils.getBaseUrl(Validate.isEmptyReturnStr(img_url))).apply(options).into(imageview);
        }
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundIMG(Context mcontext, ImageView imageview, String img_url, int placelod, int round) {
        if (!Validate.isEmpty(img_url)) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the already
            // cropped, view-sized bitmap. If the order were reversed, the crop could trim away the
            // rounded edges. round is the corner radius in pixels.
            RequestOptions options = new RequestOptions()
                    .placeholder(placelod)
                    .error(placelod)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transforms(new CenterCrop(),new RoundedCorners(round));
            Glide.with(mcontext).load(GlideUtils.getBaseUrl(Validate.isEmptyReturnStr(img_url))).apply(options).into(imageview);
        }
    }

    public static void loadLocalIMG(Context mcontext, ImageView imageview, String img_url, int placelod, int round) {
        // img_url is a filesystem path here, not a URL, and unlike the URL loaders there is no
        // empty check before the request.
        File file = new File(img_url);
        RequestOptions options = new RequestOptions()
                .placeholder(placelod)
                .error(placelod)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transforms(new CenterCrop(),new RoundedCorners(round));
        Glide.with(mcontext).load(file).apply(options).into(imageview);
    }

    public static void loadLocalIMG1(Context mcontext, ImageView imageview, String img_url) {
        File file = new File(img_url);
        // No options are applied, so there is no placeholder or error drawable and Glide's default
        // caching is used.
        Glide.with(mcontext).load(file).into(imageview);
    }

    /**
     * 加载普通图片
     */
    public static void loadIMG(Context mcontext, ImageView imageview, int resourceId) {
        Glide.with(mcontext).load(resourceId).into(imageview);
    }

    /**
     * 加载gif
     */
    public static void loadGifIMG(Context mcontext, ImageView imageview, int resourceId) {
        // White serves as both placeholder and error colour. DATA keeps the undecoded source bytes
        // in the disk cache.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // asGif makes Glide decode the resource as an animated GifDrawable; a resource that is not
        // a GIF fails and shows the white error colour.
        Glide.with(mcontext)
                .asGif()
                .load(resourceId)
                .apply(options)
                .into(imageview);
    }

    public static void loadGifBitmap(Context mcontext, ImageView imageview, int resourceId) {
        // Only the first frame is decoded, so a GIF resource appears as a still image.
        Glide.with(mcontext)
                .asBitmap() //强制Glide返回一个Bitmap对象
                .load(resourceId)
                .into(imageview);
    }

    /**
     * 加载gif，并设置循环次数
     */
    public static void loadGifTarget(Context mcontext, ImageView img, int resourceId,final int loopCount) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Glide hands the decoded drawable to this target instead of to the view, which lets the
        // loop count be set before anything is displayed.
        Glide.with(mcontext).load(resourceId).apply(options).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Only a GifDrawable is shown. A static resource decodes to another Drawable type
                // and is dropped, leaving img unchanged. With loopCount 3, the animation plays
                // three times.
                if (resource instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) resource;
                    gifDrawable.setLoopCount(loopCount);
                    img.setImageDrawable(resource);
                    // Playback is started explicitly once the drawable with its loop count is on
                    // the view.
                    gifDrawable.start();
                }
            }
        });
    }

    /**
     * 加载gif
     */
    public static void loadGifTime(Context mcontext, ImageView imageview, int resourceId) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // Both callbacks return false, so Glide still does its normal handling: it sets the
        // resource or the error colour on imageview. Returning true would leave the view
        // untouched.
        Glide.with(mcontext).load(resourceId).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageview);
    }

    /**
     * 加载普通图片
     */
    public static void loadIMG1(Context mcontext, ImageView imageview, String img_url) {
        // The options are built before the emptiness check. Unlike loadIMG, the URL goes to
        // getBaseUrl as given, without passing through Validate.isEmptyReturnStr.
        RequestOptions options = new RequestOptions()
                .placeholder(R.color.white)
                .error(R.color.white)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        if (!Validate.isEmpty(img_url))
            Glide.with(mcontext).load(GlideUtils.getBaseUrl(img_url)).apply(options).into(imageview);
    }

}
