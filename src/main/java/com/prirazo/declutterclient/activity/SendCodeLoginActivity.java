/*
 * Lets the user enter an SMS code for a phone number passed in the intent, and logs in or binds
 * that number once the code is complete. initView reads the extras, switches the title when the
 * type is "2", starts a 60-second resend countdown and sets the code view to call authLogin when
 * input is complete. On success the returned user is stored, two EventBus messages are posted and
 * the screen closes. Otherwise the server's message is shown. Tapping the countdown label requests
 * a new code and restarts the timer, and the WeChat row starts a WeChat login.
 */
package com.prirazo.declutterclient.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.log.DLOG;
import com.company.library.toolkit.utils.CountDownTimerUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.TopBar;
import com.company.library.toolkit.view.VerifyCodeView;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class SendCodeLoginActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tev_title)
    TextView tevTitle;
    @BindView(R.id.ll_wxLogin)
    LinearLayout llWxLogin;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.tv_code_phone)
    TextView tv_code_phone;
    @BindView(R.id.verification_code_view)
    TextView verification_code_view;
    private String mobile;
    private String getCode;
    private String type;
    /**
     * Stays empty unless the type is "2", so in other modes authLogin receives an empty union id.
     */
    String weixinUnionid="";
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(mContext, R.color.white_color);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.sendcode_login_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The extra key is spelled "moblie", so callers must use exactly that key. If the extra is
        // missing, mobile is null and the phone label stays empty.
        mobile = getIntent().getStringExtra("moblie");
        type = getIntent().getStringExtra("type");
        // Calling equals on the literal means a missing "type" extra yields false instead of a
        // NullPointerException.
        if("2".equals(type)){
            weixinUnionid=UserConfig.getUser().getWeixinUnionid();
            tevTitle.setText("绑定手机号码");
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift in
            // binding mode.
            llWxLogin.setVisibility(View.INVISIBLE);
        }
        tv_code_phone.setText(mobile);
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSearchClick() {

            }
        });
        // The countdown starts as soon as the screen opens, but no code is requested here; only a
        // tap on the label calls sendCode.
        sendCodeTime();
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                DLOG.e("inputComplete:", verifyCodeView.getEditContent());
                // This loading dialog is hidden in both branches of the response callback.
                showLoadingDialog(R.string.logining_string);
                // The phone number is read back from the label and trimmed, not taken from mobile.
                API.ins().authLogin(TAG, "sms", type, tv_code_phone.getText().toString().trim(), verifyCodeView.getEditContent(),weixinUnionid,"", new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(Object data, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                        // Success needs both code 200 and a non-empty body, and that body is then
                        // parsed as a UserInfo. Any other code, or an empty body, goes to the else
                        // branch and shows msg.
                        if (200 == code && !TextUtils.isEmpty(data.toString())) {
                            showText(getResources().getString(R.string.login_success_string));
                            UserConfig.setUser(new Gson().fromJson(data.toString(), UserInfo.class));
                            // SettingActivity posts the same id 5001, with a null payload, when
                            // the user logs out or cancels.
                            EventBus.getDefault().post(new MessageEvent(5001, "1"));
                            // The event id is read from the stored "keydown" preference, so only
                            // subscribers that expect that stored id react to this null-payload
                            // event.
                            EventBus.getDefault().post(new MessageEvent(PreferenceHelper.getInstance().getInt("keydown"), null));
                            hideLoadingDialog();
                            finish();
                        } else {
                            hideLoadingDialog();
                            showText(msg);
                        }
                        // Both branches return false after they handle the response.
                        return false;
                    }
                });
            }

            // Left empty, so invalid input only waits until the code is complete.
            @Override
            public void invalidContent() {

            }
        });
        initClick();
    }
    private void sendCodeTime() {
        // Both branches build the same timer: 60000 ms in total with a tick every 1000 ms, which
        // is 60 ticks. The first branch cancels the running timer beforehand, so that two timers
        // never drive the same label.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            countDownTimerUtils = new CountDownTimerUtils(this, verification_code_view, 60000, 1000);
            countDownTimerUtils.setTextColorNormal(R.color.base_text);
            countDownTimerUtils.setTextColor(R.color.code_login_copy_color);
            countDownTimerUtils.start();
        } else {
            countDownTimerUtils = new CountDownTimerUtils(this, verification_code_view, 60000, 1000);
            countDownTimerUtils.setTextColorNormal(R.color.base_text);
            countDownTimerUtils.setTextColor(R.color.code_login_copy_color);
            countDownTimerUtils.start();
        }
    }


    private void initClick() {
        verification_code_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_code_view:
                // The resend uses the mobile value from the intent rather than the label text,
                // then restarts the countdown.
                sendCode(mobile);
                sendCodeTime();
                break;
        }
    }

    /**
     * Static, so no activity instance is needed. It requests a code for mobile with the fixed
     * argument "1", and its callback updates no view or field for either result.
     */
    public static void sendCode(String mobile) {
        API.ins().getSmsCode(TAG, mobile, "1", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (200 == code) {
                    TextUtils.isEmpty(data.toString());
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer was built with this activity and its label. onFinish and then cancel are
        // called on it before the base class destroys the screen.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.onFinish();
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.ll_wxLogin)
    public void onViewClicked() {

        // A new API handle is made on each tap and passed to WXEntryActivity.loginWeixin together
        // with the context.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);
        WXEntryActivity.loginWeixin(mContext, api);

    }
}
