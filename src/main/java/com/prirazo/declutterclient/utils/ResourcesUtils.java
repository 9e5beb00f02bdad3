/*
 * Keeps the application Context in a static field so resources and strings can be looked up
 * without passing a context around. init must be called first; otherwise getContext throws
 * NullPointerException.
 */
package com.prirazo.declutterclient.utils;

import android.content.Context;
import android.content.res.Resources;

public class ResourcesUtils {

    private static Context context;

    /**
     * 不可实例化
     */
    private ResourcesUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 在Applocation中进行初始化设置
     * 尽可能的使用ApplicationContext来进行初始化操作
     *
     * @param ctx context
     */
    public static void init(Context ctx) {
        // Storing the application context rather than ctx itself means an Activity passed here is
        // not held past its lifetime.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("u should init first");
        }
        return context;
    }

    public static Resources getResource() {
        return getContext().getResources();

    }
    public static String getString(int id){
        return getResource().getString(id);
    }

}
