/*
 * Runs one-tap phone-number login through PhoneNumberAuthHelper on a background thread that owns a
 * Looper, falling back to code login. initView starts the thread. getAli then calls sdkInit, which
 * builds the token listener and the helper, sets up BaseUIConfig and asks for a token with a 5000
 * ms timeout. A success code sends the token to getResultWithToken. That method runs MockRequest
 * on an executor, then logs in on the server from the UI thread, stores the user and posts events.
 * Any failure except one code opens CodeLoginActivity; onDestroy quits the looper to end the
 * thread.
 */
package com.prirazo.declutterclient.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.BaseUIConfig;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.ExecutorManager;
import com.prirazo.declutterclient.utils.MockRequest;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.greenrobot.eventbus.EventBus;

public class SelectLoginActivity extends BaseActivity {
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    @BindView(R.id.tv_login_phone)
    TextView tv_login_phone;
    @BindView(R.id.tv_OneClickLogiin)
    TextView tv_OneClickLogiin;
    @BindView(R.id.tv_otherLogin)
    TextView tv_otherLogin;
    @BindView(R.id.ll_close)
    LinearLayout ll_close;
    @BindView(R.id.ll_wxLogin)
    LinearLayout ll_wxLogin;
    private BaseUIConfig mUIConfig;
    private TokenResultListener mTokenResultListener;
    private int mUIType = 0;
    private ProgressDialog mProgressDialog;
    /**
     * Written on the auth thread and read in onDestroy on the main thread. volatile makes the
     * write visible across the two threads.
     */
    private volatile Looper authLooper;

    protected int getLayoutId() {
        return R.layout.select_login_activity;
    }

    @Override
    protected int setStatusBarColor() {
        return getResources().getColor(R.color.white_color);
    }
    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
    }
    public void initData() {
    }

    @Override
    public void initView() {
        initClick();
        // Looper.prepare gives this thread the message queue that any Handler created on it needs.
        // loop() then keeps the thread serving that queue until onDestroy quits the looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                authLooper = Looper.myLooper();
                getAli();
                Looper.loop();// 进入loop中的循环，查看消息队列
            }
        }).start();
    }
    public void getAli() {
        // sdkInit must run first, because it sets mPhoneNumberAuthHelper and the listener that
        // BaseUIConfig.init and oneKeyLogin use.
        sdkInit("YOUR_AUTH_SDK_SECRET");
        mUIConfig = BaseUIConfig.init(mUIType, this, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }
    /**
     * 初始化
     */
    public void sdkInit(String secretInfo) {
        // Both callbacks finish this activity and hide the dialog before parsing the result. They
        // then detach the listener from the helper.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                SelectLoginActivity.this.finish();
                hideLoadingDialog();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    // Only "600000" carries a token that is used for login; "600001" is only
                    // logged.
                    if ("600001".equals(ret.getCode())) {
                        Log.d("tag", "唤起授权页成功：===========" + s);
                    }
                    if ("600000".equals(ret.getCode())) {
                        Log.d("tag", "获取token成功");
                        getResultWithToken(ret.getToken());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.d("tag", "获取token失败：" + s);
                SelectLoginActivity.this.finish();
                hideLoadingDialog();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    // Any code except "700000" opens code login with type "1". If parsing fails,
                    // nothing opens, but the listener is still cleared below because that call
                    // sits outside the try.
                    if (!"700000".equals(ret.getCode())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        ActivityUtils.jump(SelectLoginActivity.this, CodeLoginActivity.class, -1, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        try {
            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        } catch (Exception e) {
        }
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
    }
    private void oneKeyLogin() {
        // Obtains the helper again with the application context and the same listener before
        // checking the environment and showing the auth page.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mPhoneNumberAuthHelper.checkEnvAvailable();
        mUIConfig.configAuthPage();
        getLoginToken(5000);
    }
    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
    }
    /**
     * Creates the spinner dialog on first use and reuses it after that, updating only the message.
     */
    public void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    @Override
    public void hideLoadingDialog() {
        // The null check makes hiding before any show a no-op.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 通过运营商给的token 获取手机号
     *
     * @param token 运营商返回的token
     */
    public void getResultWithToken(String token) {
        // The MockRequest call runs on the executor, off the UI thread. The server login is then
        // posted back to the UI thread with the same token.
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                MockRequest.getPhoneNumber(token);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        API.ins().loginALiInterface(TAG, token, new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                                if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                                    UserInfo userInfo = new Gson().fromJson(response.toString(), UserInfo.class);
                                    UserConfig.setUser(userInfo);
                                    EventBus.getDefault().post(new MessageEvent(5001,"1"));
                                    // Posts event 5001, then an event whose what is the int stored
                                    // under "keydown". The auth page is closed only on a 200
                                    // response with a body; other responses do nothing.
                                    EventBus.getDefault().post(new MessageEvent(PreferenceHelper.getInstance().getInt("keydown"),null));
                                    mPhoneNumberAuthHelper.quitLoginPage();
                                }
                                return false;
                            }
                        });
                    }
                });
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // authLooper is null if the thread has not started yet. quitSafely ends loop() after
        // messages already due are handled, so the thread can finish.
        if (authLooper != null) {
            authLooper.quitSafely();
        }
    }

    private void initClick() {
        tv_OneClickLogiin.setOnClickListener(this);
        tv_otherLogin.setOnClickListener(this);
        ll_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close view acts here; clicks on the other two registered views do nothing.
        if (v.getId() == R.id.ll_close) {
            onBackPressed();
        }
    }



}
