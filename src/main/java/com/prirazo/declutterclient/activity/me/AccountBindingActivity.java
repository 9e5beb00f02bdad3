/*
 * Shows whether the account is bound to WeChat and lets the user bind or unbind it with one
 * switch. On start it registers with EventBus, marks "isWeixinLogin" as "1" in preferences and
 * sets the switch from the stored "isWeixinBinding" flag. Tapping the switch either sends the
 * unbind request or starts WeChat authorization through WXEntryActivity. The bind request is sent
 * only when message 3003 arrives on the main thread, and it uses the code stored under
 * "WeixinCode". Both request callbacks update the switch and the stored flag together, and
 * onDestroy sets "isWeixinLogin" back to "0".
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.wxapi.WXEntryActivity;
import com.liys.lswitch.LSwitch;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户绑定
 */
public class AccountBindingActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tev_wechatname)
    TextView tevWechatname;
    @BindView(R.id.lswitch)
    LSwitch lswitch;
    private String code;
    /**
     * Copy of the stored flag, read once in initView to set the switch; the bind and unbind
     * callbacks write only the preference, not this field.
     */
    private int isWeixinBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountbinding;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stays "1" only while this screen exists, because onDestroy writes "0".
        PreferenceHelper.getInstance().putString("isWeixinLogin", "1");
        // Created once and captured by the switch listener, so every authorization attempt from
        // this screen reuses it.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);
        isWeixinBinding = PreferenceHelper.getInstance().getInt("isWeixinBinding", 0);
        // Only the value 1 counts as bound; an unset flag reads as the default 0 and shows the
        // switch off.
        if (isWeixinBinding == 1) {
            lswitch.setChecked(true);
        } else {
            lswitch.setChecked(false);
        }
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onSearchClick() {
            }
        });

        lswitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the preference instead of the isWeixinBinding field, because only the
                // preference is updated after a bind or unbind.
                if (PreferenceHelper.getInstance().getInt("isWeixinBinding", 0) == 1) {
                    //执行解绑
                    unbindingWeixin();
                } else {
                    //授权
                    WXEntryActivity.loginWeixin(AccountBindingActivity.this, api);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {

    }

    /**
     * 绑定微信
     */
    private void bindingWeixin() {
        // Sends the code read from preferences under "WeixinCode".
        API.ins().bindQiTa(TAG, PreferenceHelper.getInstance().getString("WeixinCode"), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                //绑定成功
                if (code == 200) {
                    showText("绑定成功");
                    // The switch and the stored flag are changed together, so the next tap reads 1
                    // and goes to unbind.
                    lswitch.setChecked(true);
                    PreferenceHelper.getInstance().putInt("isWeixinBinding", 1);
                } else {
                    // On any non-200 code the switch is forced back off and the server message is
                    // shown.
                    lswitch.setChecked(false);
                    showText(message);
                }
                return false;
            }
        });
    }

    /**
     * 解绑微信
     */
    private void unbindingWeixin() {
        API.ins().unBindQiTa(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // When isFromCache is set, the same unbind request is sent again with no limit on
                // attempts. The switch and the flag change only on a reply without isFromCache.
                if (isFromCache) {
                    unbindingWeixin();
                } else {
                    if (code == 200) {
                        showText("解绑成功");
                        lswitch.setChecked(false);
                        PreferenceHelper.getInstance().putInt("isWeixinBinding", 0);
                    } else {
                        // A failed unbind leaves the account bound, so the switch is set back on
                        // and the flag is left unchanged.
                        lswitch.setChecked(true);
                        showText(message);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), so the flag is reset whenever this screen is destroyed.
        PreferenceHelper.getInstance().putString("isWeixinLogin", "0");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only 3003 is handled, and other event codes are ignored; the switch listener starts
        // authorization, and this event is the only path that starts the bind request.
        switch (messageEvent.what) {
            case 3003:
                bindingWeixin();
                break;
        }
    }
}
