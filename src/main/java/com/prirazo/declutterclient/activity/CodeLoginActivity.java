/*
 * Runs the phone-number login screen: it collects a number, requires the agreement checkbox, asks
 * the server for an SMS code through API.ins().getSmsCode, and on success hands the number and the
 * incoming "type" extra to SendCodeLoginActivity before finishing. When the "type" extra is "2",
 * the same screen is retitled for binding a phone and hides the WeChat login entry. initView does
 * all the setup: a text watcher keeps the send button's state in step with the input, the
 * agreement text gets two clickable spans, and click listeners route to onClick, which dispatches
 * by view id. The phone field is shared by the watcher path and the send path.
 */
package com.prirazo.declutterclient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.company.library.toolkit.utils.ActivityUtils;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CodeLoginActivity extends BaseActivity {

    @BindView(R.id.ll_close)
    LinearLayout ll_close;
    @BindView(R.id.edit_phone_view)
    EditText edit_phone;
    @BindView(R.id.tv_sendCode)
    TextView tv_sendCode;

    @BindView(R.id.tv_argree1)
    TextView tv_argree1;

    @BindView(R.id.ll_wxLogin)
    LinearLayout ll_wxLogin;


    @BindView(R.id.tev_title)
    TextView tevTitle;

    @BindView(R.id.tev_title1)
    TextView tevTitle1;

    @BindView(R.id.ck_rb)
    CheckBox ckRb;

    /**
     * Trimmed input, rewritten on every text change and again just before sending, so the success
     * callback forwards the value read at send time.
     */
    private String phone;
    /**
     * Read from the "type" intent extra in initView and may be null when the extra is absent; it
     * is forwarded unchanged to the next screen.
     */
    private String type;

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.codelogin_activity;
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(mContext, R.color.white_color);
    }

    @Override
    public void initView() {
        type = getIntent().getStringExtra("type");
        // Calling equals on the literal keeps a missing extra (null) from throwing and simply
        // leaves the default login layout.
        if ("2".equals(type)) {
            tevTitle.setText("绑定手机号码");
            tevTitle1.setText("绑定后可直接用微信登录");
            // INVISIBLE rather than GONE keeps the WeChat entry's space in the layout while hiding
            // it.
            ll_wxLogin.setVisibility(View.INVISIBLE);

        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Recomputes the send button's state on every keystroke, including deletions, so
                // clearing the field disables it again.
                changeEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };

        // Until the first edit, the send button keeps whatever enabled state the layout declares.
        edit_phone.addTextChangedListener(watcher);

        setContentText();
        initClick();
    }

    /**
     * Makes two ranges of the agreement string clickable by fixed character offsets: 7 to 15 (8
     * characters) opens web page "1" and 16 to 22 (6 characters) opens page "2".
     */
    public void setContentText() {
        String text = mContext.getString(R.string.User_Agreement_And_Privacy_Policy1);
        SpannableString spannableString = new SpannableString(text);

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) { // 在onClick()方法中进行操作
                HomeWebActivity.startActivity(mContext, new HomeWebActivity.WebBean("1", "示例平台用户协议", ""));
            }

            @Override
            public void updateDrawState(TextPaint ds) {// 没有这个类，不好设置取消下划线熟悉，也不好设置颜色
                ds.setColor(ContextCompat.getColor(mContext, R.color.agreement_color));
                //设置是否有下滑线
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) { // 在onClick()方法中进行操作
                HomeWebActivity.startActivity(mContext, new HomeWebActivity.WebBean("2", "示例平台隐私协议", ""));
            }

            @Override
            public void updateDrawState(TextPaint ds) {// 没有这个类，不好设置取消下划线熟悉，也不好设置颜色
                ds.setColor(ContextCompat.getColor(mContext, R.color.agreement_color));
                //设置是否有下滑线
                ds.setUnderlineText(false);
            }
        };

        // The offsets are tied to the exact resource text; a string shorter than 22 characters
        // makes setSpan throw IndexOutOfBoundsException, and reworded text moves the links onto
        // the wrong words.
        spannableString.setSpan(agreementSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_argree1.setText(spannableString);
        // A transparent highlight stops the TextView from painting a tap background over the
        // pressed link.
        tv_argree1.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the TextView ignores touches on ClickableSpan and neither
        // onClick fires.
        tv_argree1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initClick() {
        ll_close.setOnClickListener(this);
        ll_wxLogin.setOnClickListener(this);
        tv_sendCode.setOnClickListener(this);
        // onClick has no branch for ck_rb, so tapping it only toggles the box; its checked state
        // is read when tv_sendCode is tapped.
        ckRb.setOnClickListener(this);
    }

    /**
     * Any non-blank input enables the button: "  " trims to "" and disables it, while "1" enables
     * it; setSelected drives the button's selector styling.
     */
    private void changeEnable() {
        phone = edit_phone.getText().toString().trim();
        tv_sendCode.setSelected(!TextUtils.isEmpty(phone));
        tv_sendCode.setEnabled(!TextUtils.isEmpty(phone));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                onBackPressed();
                break;
            case R.id.tv_sendCode:
                // The agreement checkbox is checked before any network call; if it is unticked,
                // only a toast is shown.
                if (!ckRb.isChecked()) {
                    Toast.makeText(mContext, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                } else {
                    phone = edit_phone.getText().toString().trim();
                    // Only length above 11 is rejected; shorter or non-digit input such as "12345"
                    // still goes to the server.
                    if (phone.length() > 11) {
                        showText("手机号不正确");
                        return;
                    }
                    showLoadingDialog();
                    API.ins().getSmsCode(TAG, phone, "1", new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(Object response, int code, String errMsg, int flag, boolean isCache, boolean isFromCache) {
                            // Success needs both code 200 and a non-empty response body.
                            if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                                // hideLoadingDialog runs in both branches, so the dialog opened
                                // before the request is closed whatever the result.
                                showText(getResources().getString(R.string.errcode_success));
                                hideLoadingDialog();
                                Bundle bundle = new Bundle();
                                // The next screen must read the key spelled exactly "moblie".
                                bundle.putString("moblie", phone);
                                bundle.putString("type", type);
                                ActivityUtils.jump(CodeLoginActivity.this, SendCodeLoginActivity.class, -1, bundle);
                                // Finishing here means Back from the code-entry screen does not
                                // return to this one.
                                CodeLoginActivity.this.finish();
                            } else {
                                hideLoadingDialog();
                                showText(errMsg);
                            }
                            return false;
                        }
                    });
                }
                break;
            case R.id.ll_wxLogin:
                // The third argument false tells the WeChat SDK not to verify the app signature
                // when creating the API handle.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);
                WXEntryActivity.loginWeixin(mContext, iwxapi);

                // The activity closes right after the WeChat login request is launched, without
                // waiting for its outcome.
                CodeLoginActivity.this.finish();
                break;
        }
    }
}
