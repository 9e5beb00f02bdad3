/*
 * Builds a single Universal Image Loader configuration and installs it on the ImageLoader
 * singleton. initBitmap has to run before ImageLoader is used to display anything, because the
 * library rejects display calls made before init.
 */
package com.prirazo.declutterclient.utils;

import android.content.Context;

import com.prirazo.declutterclient.apiutils.RT;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class InitUtils {
    /**
     * desc - 初始化 universal-image-loader
     */
    public static void initBitmap(Context context){
        //初始化ImageLoder相关
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new UsingFreqLimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8)))
                .diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, RT.ROOT+"/images")))
                .memoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 8))
                .diskCacheSize(50*1024*1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .threadPoolSize(3)
                .imageDownloader(new BaseImageDownloader(context,5*1000,30*1000))
                .denyCacheImageMultipleSizesInMemory()
                .build();
        // The memory cache evicts by usage frequency and is capped at one eighth of the VM's
        // maximum heap; for example, a 256 MB heap gives 32 MB. Disk files go under RT.ROOT +
        // "/images" in the app's own cache directory, with MD5 file names. Downloads use 3
        // threads, a 5 s connect timeout and a 30 s read timeout, and only one size of each image
        // is kept in memory.
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }
}
