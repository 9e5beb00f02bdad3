/*
 * Two static helpers send WeChat requests through the caller's IWXAPI. WeChat opens this activity
 * to deliver its answers: onCreate and onNewIntent pass the intent to handleIntent, which calls
 * back onResp. A granted authorisation code either goes to a server sign-in or is stored in
 * preferences and announced on EventBus, depending on the isWeixinLogin preference. The activity
 * finishes after each answer, or after the server's reply on the sign-in path.
 */
package com.prirazo.declutterclient.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.ToastUtils;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.CodeLoginActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.constant.SPConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat entry: starts WeChat authorisation and mini-program launches, and receives WeChat's answers.
 * Without WeChat installed only a message is shown and nothing is sent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * 微信授权登录/绑定，授权码在onResp里保存
     */
    public static void loginWeixin(Context context, IWXAPI api) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showText(context, "没有安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asked for in the authorisation; the resulting code arrives in onResp.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /**
     * 跳转小程序，type 作为参数带到小程序首页，e.g. "1" 商城, "2" 咨询
     */
    public static void launchMiniProgram(Context context, IWXAPI api, String type) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showText(context, "没有安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = AppConstants.WXLaunchMiniProgramId;
        // For type "1" the path is "?type=1": only a query string, so the mini-program opens its
        // default page with that parameter.
        req.path = "?type=" + type;
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off signature checking for this API instance.
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);
        // Opened without an answer from WeChat: nothing to handle.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity receives later answers here instead of in onCreate; setIntent keeps
        // getIntent in step with the new answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * A granted authorisation while AccountBindingActivity is open ("isWeixinLogin" is "1") stores its
     * code under "WeixinCode" before posting 3003, which that screen answers by binding with the code.
     * Otherwise the code signs in. Other answers only close this screen.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied authorisations and other response types, such as mini-program
        // returns, go straight to finish.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (!"1".equals(PreferenceHelper.getInstance().getString(SPConstants.isWeixinLogin))) {
                loginWx(((SendAuth.Resp) resp).code);
                // The return skips finish here because loginWx finishes once the server has
                // replied.
                return;
            }
            PreferenceHelper.getInstance().putString(SPConstants.WeixinCode, ((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(new MessageEvent(3003, null));
        }
        finish();
    }

    /**
     * Signs in with the code and closes once the server has answered. The reply's user is stored as the
     * SMS login stores it; an account with a phone ends logged in as that login ends, one known only by
     * its unionid opens CodeLoginActivity type "2", whose SMS login binds a phone with the unionid.
     */
    private void loginWx(String code) {
        API.ins().getLoginWx("WXEntryActivity", code, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                // A 200 reply with an empty body falls through to the toast of msg, the same as a
                // failure code.
                if (200 == code && !TextUtils.isEmpty(data.toString())) {
                    UserInfo user = new Gson().fromJson(data.toString(), UserInfo.class);
                    UserConfig.setUser(user);
                    if (TextUtils.isEmpty(user.getMobile())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        ActivityUtils.jump(WXEntryActivity.this, CodeLoginActivity.class, -1, bundle);
                    } else {
                        ToastUtils.showText(WXEntryActivity.this, getString(R.string.login_success_string));
                        EventBus.getDefault().post(new MessageEvent(5001, "1"));
                        // Posts whatever code was last stored under the "keydown" preference, with
                        // no data.
                        EventBus.getDefault().post(new MessageEvent(PreferenceHelper.getInstance().getInt("keydown"), null));
                    }
                } else {
                    ToastUtils.showText(WXEntryActivity.this, msg);
                }
                // finish runs on every reply, success or not, after any jump has been started.
                finish();
                return false;
            }
        });
    }
}
