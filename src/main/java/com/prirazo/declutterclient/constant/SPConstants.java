/*
 * Key names for values kept in shared preferences: article information, search history, the login
 * token, and flags and codes for third-party account binding, login and sharing.
 */
package com.prirazo.declutterclient.constant;

public class SPConstants {
    public static final String Articleinformation_KEY              = "Articleinformation";

    /**
     * ChannelFragment.newInstance also uses this key to store the channel id in the fragment's
     * arguments.
     */
    public static final String CHANNEL_KEY              = "channel_key";

    //存储本地搜索历史的Key
    public static final String KEY_SEARCH_HISTORY       = "searchHistory";

    public static final String TOKEN                    = "token";
    //微信是否绑定
    public static final String isWeixinBinding="isWeixinBinding";
    //微信是否登陆
    public static final String isWeixinLogin="isWeixinLogin";
    //微信授权码
    public static final String WeixinCode="WeixinCode";
    public static final String UMWeixinShareCode="UMWeixinShare";
}
