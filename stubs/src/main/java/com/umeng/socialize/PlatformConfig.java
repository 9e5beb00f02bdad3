// Stand-in for UMeng U-Share (com.umeng.socialize), which no registry serves: holds the WeChat keys the app sets.
package com.umeng.socialize;

public class PlatformConfig {

    static String weixinAppId;
    static String weixinAppSecret;
    static String wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
