/*
 * Dialog that binds the current user to an organizer using a name, a phone number and an SMS code.
 * The constructor inflates the layout and looks up its views, onCreate installs the layout and
 * wires the buttons, and showDialog positions and shows the window. Requesting a code validates
 * the phone, asks SendCodeLoginActivity to send it and starts a countdown on the button.
 * Submitting checks the three fields and calls the API; on success the dialog closes and reports
 * to the listener. Cancelling the dialog stops a running countdown.
 */
package com.prirazo.declutterclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.library.toolkit.utils.CountDownTimerUtils;
import com.company.library.toolkit.utils.RegexpUtils;
import com.company.library.toolkit.utils.ToastUtils;
import com.company.library.toolkit.utils.Validate;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.SendCodeLoginActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.config.UserConfig;

public class BindingOrganizerDialog extends Dialog {

    private Context mContext;
    private Activity mActivity;
    private OnDialogClickListener onDialogClickListener;
    private View customView;
    private TextView getcode, submit;
    private EditText phone, code, name;
    private CountDownTimerUtils countDownTimerUtils;//倒计时工具类
    private ImageView back;


    /**
     * The views are looked up here, before onCreate, so the fields are set as soon as the dialog
     * is constructed; onCreate later installs this same view.
     */
    public BindingOrganizerDialog(Context context, Activity activity, OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mActivity = activity;
        this.onDialogClickListener = onDialogClickListener;
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_bindingorganizer, null);
        getcode = customView.findViewById(R.id.tev_getcode);
        submit = customView.findViewById(R.id.tev_submit);
        name = customView.findViewById(R.id.edt_name);
        phone = customView.findViewById(R.id.edt_phone);
        code = customView.findViewById(R.id.edt_code);
        back = customView.findViewById(R.id.img_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The timer is null until a code has been requested. onFinish is called before
                // cancel so the timer's finish handling still runs even though it is stopped
                // early.
                if (countDownTimerUtils != null) {
                    countDownTimerUtils.onFinish();
                    countDownTimerUtils.cancel();
                }
            }
        });
        // Pre-fills the phone with the logged-in user's mobile, so UserConfig.getUser() must
        // return a user by the time the dialog is created.
        phone.setText(UserConfig.getUser().getMobile());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid number stops here with a toast, so no code request is made and no
                // countdown starts.
                if (!RegexpUtils.isValidPhoneNumber1(phone.getText().toString().trim())) {
                    ToastUtils.showText(mContext, "请输入正确的手机号码");
                    return;
                }
                SendCodeLoginActivity.sendCode(phone.getText().toString().trim());
                sendCodeTime();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The fields are checked in the order name, phone, code, and only the first empty
                // one is reported. The phone format is not rechecked here.
                if (Validate.isEmpty(name.getText().toString().trim())) {
                    ToastUtils.showText(mContext, "请输入真实姓名");
                    return;
                } else if (Validate.isEmpty(phone.getText().toString().trim())) {
                    ToastUtils.showText(mContext, "请输入手机号码");
                    return;
                } else if (Validate.isEmpty(code.getText().toString().trim())) {
                    ToastUtils.showText(mContext, "请输入验证码");
                    return;
                }
                bindingArrangeUser();
            }
        });
    }


    /**
     * 弹框点击回调
     */
    public interface OnDialogClickListener {
        /**
         * 执行点击事件
         *
         * @param data
         * @param code
         */
        void clickListener(String data, int code);
    }

    /**
     * 绑定整理师
     */
    public void bindingArrangeUser() {
        API.ins().bindingArrangeUser("tag", name.getText().toString().trim(), phone.getText().toString().trim(),
                code.getText().toString().trim(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                        // Success needs both status 200 and a non-empty response text; any other
                        // result shows the server's message.
                        if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                            ToastUtils.showText(mContext, "绑定成功");
                            dismiss();
                            if (onDialogClickListener != null) {
                                // Success is reported as ("", 1); the listener is called only on
                                // success.
                                onDialogClickListener.clickListener("", 1);
                            }
                        } else {
                            ToastUtils.showText(mContext, message);
                        }
                        return false;
                    }
                });
    }

    public void showDialog() {
        Window dialogWindow = getWindow();
        // The window is set up before show, so the first appearance already uses center gravity
        // and the dialog animation.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.CustomListAlertDialog);
        //设置为触摸外部可以取消对话框
        setCanceledOnTouchOutside(true);
        show();
    }


    private void sendCodeTime() {
        // Any earlier timer is cancelled first, so two countdowns never update the same button.
        if (countDownTimerUtils != null)
            countDownTimerUtils.cancel();
        // A 60000 ms total with a 1000 ms tick gives 60 one-second steps, shown on the get-code
        // button.
        countDownTimerUtils = new CountDownTimerUtils(mContext, getcode, 60000, 1000);
        countDownTimerUtils.setTextColorNormal(R.color.base_text);
        countDownTimerUtils.setTextColor(R.color.code_login_copy_color);
        countDownTimerUtils.start();
    }
}
