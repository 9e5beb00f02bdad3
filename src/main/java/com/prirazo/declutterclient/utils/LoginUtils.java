/*
 * Starts login in one of two ways. The simple way opens the login-selection screen. The other is a
 * one-tap phone-number login through the gateway auth SDK, reached via the private getAli. That
 * path runs sdkInit to create the token listener and helper, builds the auth page UI config, and
 * then oneKeyLogin requests a token with a 5-second timeout. A successful token is exchanged with
 * the server, the returned user is stored and events are posted; most failures jump to
 * CodeLoginActivity. All state is kept in static fields, and the static activity field supplies
 * the context for every call on that path.
 */
package com.prirazo.declutterclient.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.prirazo.declutterclient.BaseApplication;
import com.prirazo.declutterclient.activity.CodeLoginActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.BaseUIConfig;
import com.prirazo.declutterclient.config.UserConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.greenrobot.eventbus.EventBus;

public class LoginUtils {


    public static BaseUIConfig mUIConfig;
    private ProgressDialog mProgressDialog;
    private static TokenResultListener mTokenResultListener;//实例化监听
    private static PhoneNumberAuthHelper mPhoneNumberAuthHelper;//AccessToken实例
    private static int mUIType;//页面的类型
    /**
     * Read by SDK init, the token request, the failure jump and runOnUiThread. The login(Activity)
     * parameter only shadows this field and never assigns it.
     */
    static Activity activity;

    public static void login(Activity activity) {

        ViewGT.viewSelectLoginActivity(activity);

    }

    public static void login() {
        // Variant for callers without an Activity; it passes the application object from
        // BaseApplication instead.
        ViewGT.viewSelectLoginActivity(BaseApplication.getApplication());
    }


    private static void getAli() {
        // sdkInit must come first, because BaseUIConfig.init and oneKeyLogin both use the
        // mPhoneNumberAuthHelper it creates.
        sdkInit("YOUR_AUTH_SDK_INFO");
        mUIConfig = BaseUIConfig.init(mUIType, activity, mPhoneNumberAuthHelper);
        oneKeyLogin();

    }

    private static void sdkInit(String sdkInfo) {
        Log.d("tag", "1111111111111111");
        // The listener is built before PhoneNumberAuthHelper.getInstance so the helper is created
        // with it and reports every token result to it.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Result codes are compared as strings parsed from the JSON. This code is only
                    // logged; it carries no token to forward.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.d("tag", "唤起授权页成功：" + s);
                    }


                    // Only this code forwards a token to the server exchange. The listener is then
                    // detached so no further results reach it.
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.d("tag", "获取token成功");
                        getResultWithToken(tokenRet.getToken());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.d("tag", "获取token失败：" + s);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // 700000 之外的失败跳转到验证码登录
                    if (!"700000".equals(tokenRet.getCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        ActivityUtils.jump(activity, CodeLoginActivity.class, -1, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is detached after every failure, including code 700000, which is
                // the one case that skips the jump to CodeLoginActivity.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }

        };
        // 初始化SDK：创建PhoneNumberAuthHelper实例
        try {
            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenResultListener);
        } catch (Exception e) {


        }
        // 开启SDK日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        // The SDK info string is passed in by getAli.
        mPhoneNumberAuthHelper.setAuthSDKInfo(sdkInfo);

    }

    private static void oneKeyLogin() {

        // The helper is fetched again with the current activity and the same listener before the
        // environment check and the token request.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(activity, mTokenResultListener);
        //检查网络环境是否支持认证方案
        mPhoneNumberAuthHelper.checkEnvAvailable();
        // The auth page UI is configured before the token request so the page opens with it.
        mUIConfig.configAuthPage();
        // The timeout is in milliseconds, so the SDK has 5 s to return a token.
        getLoginToken(5000);

    }

    private static void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(activity, timeOut);
    }

    private static void getResultWithToken(String token) {
        // MockRequest.getPhoneNumber runs on ExecutorManager's thread. The server login call is
        // then posted to the UI thread through the static activity.
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {

                MockRequest.getPhoneNumber(token);
                activity.runOnUiThread(new Runnable() {//在UI线程中发起登录请求
                    @Override
                    public void run() {

                        API.ins().loginALiInterface("tag", token, new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(Object data, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                                // Only code 200 with non-empty data counts as logged in. Any other
                                // response leaves the auth page open and changes nothing.
                                if (code == 200) {
                                    if (!TextUtils.isEmpty(data.toString())) {
                                        // The response text is parsed by Gson into UserInfo and
                                        // stored through UserConfig before any event is posted.
                                        UserInfo userInfo = new Gson().fromJson(data.toString(), UserInfo.class);
                                        UserConfig.setUser(userInfo);
                                        EventBus.getDefault().post(new MessageEvent(5001,"1"));
                                        // The second event's id is the int saved under the
                                        // "keydown" preference.
                                        EventBus.getDefault().post(new MessageEvent(PreferenceHelper.getInstance().getInt("keydown"),null));
                                        // The auth page is closed only after the user is stored
                                        // and both events are sent.
                                        mPhoneNumberAuthHelper.quitLoginPage();

                                    }

                                }


                                // Returns false in every case.
                                return false;
                            }
                        });

                    }
                });


            }
        });

    }


}
