/*
 * Holds constants shared across the app through static access: list status codes, Intent extra
 * keys, keys for analytics, crash-reporting and sharing SDKs, the storage permissions to request,
 * HTTP tag prefixes, phone and verification-code prompt texts, and the APK file name. Several
 * fields are public static but not final, so any code can reassign them at run time, and every
 * reader then sees the new value.
 */
package com.prirazo.declutterclient.constant;

import android.Manifest;

public class AppConstants {

    /**
     * The two status values are 1 and -1, so a status of 0 matches neither of them.
     */
    public static final int STATUS_NORMAL               = 1;
    public static final int STATUS_RECYCLE              = -1;
    /**
     * Sender and receiver must use the same key constant, or the extra is not found on the
     * receiving side.
     */
    public static final String INTENT_INT               = "intent_int";
    public static final String INTENT_STRING            = "intent_string";
    public static final String INTENT_OBJECT            = "intent_object";
    public static final String INTENT_LIST              = "intent_list";
    public static final String INTENT_ID                = "intent_id";
    public static final String INTENT_BOOLEAN           = "intent_boolean";
    //友盟统计的AppKey
    public static String UMENG_APPKEY                   = "YOUR_UMENG_APPKEY";
    //bugly的AppKey
    public static String BUGLY_APPKEY                   = "YOUR_BUGLY_APPKEY";
    // 微信分享各个参数
    public static String WXLaunchMiniProgramId ="YOUR_WX_MINI_PROGRAM_ID";
    public static String WX_APP_ID                      = "YOUR_WX_APP_ID";
    public static String WX_APPSECRET                   = "YOUR_WX_APPSECRET";
    // qq分享各个参数
    public static String QQ_APP_ID                      = "";
    // 微博分享各个参数
    public static String WEIBO_APPKEY                   = "";

    /**
     * A mutable static counter that starts at 0 and is shared by every class that reads or writes
     * it.
     */
    public static int loading_process=0;
    //权限管理
    public static String[] permissionsList=new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // 接口请求http和cache前缀
    public static final String HTTP_TAG                 = "http";
    /**
     * Tags used to tell plain HTTP requests apart from cached ones.
     */
    public static final String HTTP_CACHE_TAG           = "http_cache";
 
    //校验提示
    public static final String PHONE_NULL               = "请输入手机号";
    public static final String PHONE_ERROR              = "请输入正确的手机号";
    public static final String CODE_NULL                = "请输入验证码";
    public static final String CODE_SEND_SUCCESS        = "验证码已发送";

    public static final String SERVICE_TIME             = "servicetime";

    public static String APK_NAME                       = "declutterclient.apk";
}
