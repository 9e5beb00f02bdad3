/*
 * Sets up a full-screen portrait one-click phone login page on the shared auth helper. First it
 * registers a listener that reacts to the SDK's control click codes. Then it adds three custom
 * views at fixed offsets: a welcome text, a switch to SMS-code login and a WeChat login entry.
 * Last it applies the page style. The SMS and WeChat views start their own flow and then close the
 * auth page with quitLoginPage.
 */
package com.prirazo.declutterclient.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.company.library.toolkit.utils.ActivityUtils;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.CodeLoginActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.wxapi.WXEntryActivity;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {

    /**
     * Log tag used for every Log.e call in the click listener.
     */
    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {

        /**
         * 预留param：点击协议返回
         * {
         *"name": "协议名称",
         *"url": "点击协议跳转的url",
         *}
         * 预留param：点击checkbox返回
         * {
         *"isChecked": false 点击后checkbox状态
         *}
         */
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                JSONObject jsonObject;
                // An empty or unparsable payload becomes an empty object, so optBoolean reads
                // false and optString returns an empty string.
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    } else {
                        jsonObject = new JSONObject();
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                // Codes not listed here fall to default and are ignored.
                switch (code) {
                    // 返回按钮
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // The login page is closed first, then the host activity is finished, so
                        // the user leaves both screens.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    // 切换其他登录方式
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    // 点击登录按钮
                    case "700002":
                        // The SDK's own login-button toast is hidden by setLogBtnToastHidden(true)
                        // below, so this custom toast is the only notice when the agreement box is
                        // unchecked.
                        if (!jsonObject.optBoolean("isChecked")) {
                            Toast.makeText(mContext, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // checkbox状态变化
                    case "700003":
                        Log.e(TAG, "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                        break;
                    // 点击协议
                    case "700004":
                        Log.e(TAG, "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url"));
                        break;
                    default:
                        break;
                }
            }
        });
        // Welcome text 100 dp from the top; its click handler does nothing.
        mAuthHelper.addAuthRegistViewConfig("wecleome", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchWeView(100))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                    }
                }).build());

        // SMS-code switch button 330 dp from the top, between the welcome text and the WeChat
        // entry.
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(330))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        //跳转短信验证码页面
                        Bundle bundle = new Bundle();
                        // Passes type "1" and request code 1002 to CodeLoginActivity, then closes
                        // the one-click page.
                        bundle.putString("type","1");
                        ActivityUtils.jump(mActivity, CodeLoginActivity.class, 1002, bundle);
                        mAuthHelper.quitLoginPage();
                    }
                }).build());
        // WeChat login entry placed lowest, 560 dp from the top.
        mAuthHelper.addAuthRegistViewConfig("", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchWechatView(560))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // Builds a WeChat API instance with the app id from AppConstants and hands
                        // it to WXEntryActivity, then closes the one-click page.
                        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WX_APP_ID, false);
                        WXEntryActivity.loginWeixin(mContext,api);
                        mAuthHelper.quitLoginPage();
                    }
                }).build());

        // Only API level 26 (Android 8.0) gets SCREEN_ORIENTATION_BEHIND, which follows the
        // activity underneath; every other level is locked to sensor portrait.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // Vertical layout in dp: number field at 167 and slogan at 210 from the top, privacy text
        // 261 from the bottom. The login button is 335 by 40 with the logo hidden. Privacy text is
        // black, and its links use the app's base_color.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户协议》", API.agreement)
                .setAppPrivacyTwo("《隐私政策》", API.privacy)
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setStatusBarColor(Color.parseColor("#FFFFFF"))
                .setLightColor(true)
                .setNavText("")
                .setNavColor(Color.parseColor("#FFFFFF"))
                .setWebViewStatusBarColor(Color.parseColor("#FFFFFF"))
                .setWebNavColor(Color.parseColor("#FFFFFF"))
                .setWebNavTextColor(Color.parseColor("#000000"))
                .setNavTextColor(Color.parseColor("#FF1B1F"))
                .setNavReturnImgPath("icon_back")
                .setLogoHidden(true)
                .setSloganTextSizeDp(12)
                .setSloganOffsetY(210)
                .setSloganTextColor(Color.parseColor("#353741"))
                .setNumFieldOffsetY(167)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(16)
                .setLogBtnHeight(40)
                .setLogBtnWidth(335)
                .setLogBtnBackgroundPath("drawable_oneclicklogin_pressed")
                .setWebNavTextSizeDp(20)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyOffsetY_B(261)
                .setAppPrivacyColor(Color.parseColor("#000000"), ContextCompat.getColor(mContext, R.color.base_color))
                .setLogoImgPath("mytel_app_launcher")
                .setScreenOrientation(orientation)
                .create());

    }

}
