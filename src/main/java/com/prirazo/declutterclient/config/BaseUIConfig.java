/*
 * Base for auth-page UI setups that share the host activity, its application context and a
 * PhoneNumberAuthHelper. The static init picks a concrete setup by screen type, and subclasses
 * implement configAuthPage. Subclasses register custom views on the auth page, built by the three
 * protected builders. Each builder returns a view centred horizontally in a RelativeLayout, pushed
 * down from the top by a margin given in dp.
 */
package com.prirazo.declutterclient.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.library.toolkit.utils.DisplayUtil;
import com.prirazo.declutterclient.R;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class BaseUIConfig {

    public Activity mActivity;
    public Context mContext;
    public int mScreenWidthDp;
    public int mScreenHeightDp;

    public PhoneNumberAuthHelper mAuthHelper;

    /**
     * Only type 0 yields a setup (FullPortConfig); 1, 2 and every other value return null, so
     * calling configAuthPage on the result without a null check would throw.
     */
    public static BaseUIConfig init(int ScreenType, Activity activity, PhoneNumberAuthHelper authHelper) {
        switch (ScreenType) {
            case 0:
                return new FullPortConfig(activity, authHelper);
            case 1:
            case 2:
            default:
                return null;
        }
    }

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        // The activity must be non-null or this line throws; the application context is what the
        // inflating builders here and the subclass's toasts use.
        mContext = mActivity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * 更新屏幕尺寸
     *
     * @param rotation 横竖屏
     */
    protected void updateScreenSize(int rotation) {
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onResume(){

    }

    public abstract void configAuthPage();

    /**
     * 初始化切换按钮
     */
    protected View initSwitchView(int dp) {
        // Inflating with a null parent drops the layout params of the XML root, which is why
        // explicit params are built and set below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.button1, null);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dp2px(mActivity, 50));
        // The top margin is the dp argument converted to pixels, so initSwitchView(330) sits 330
        // dp below the parent's top edge.
        layoutParam.setMargins(0, DisplayUtil.dp2px(mContext, dp), 0, 0);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParam);
        return view;
    }
    /**
     * 初始化欢迎语
     */
    protected View initSwitchWeView(int dp) {
        // Unlike the other two builders, this one builds the view in code with the activity as its
        // context rather than inflating a layout.
        TextView mWeCleomeTv = new TextView(mActivity);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dp2px(mActivity, 50));
        layoutParam.setMargins(0, DisplayUtil.dp2px(mContext, dp), 0, 0);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mWeCleomeTv.setText(R.string.wecleome);
        mWeCleomeTv.setTextColor(Color.BLACK);
        mWeCleomeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        mWeCleomeTv.setLayoutParams(layoutParam);
        return mWeCleomeTv;
    }

    protected View initSwitchWechatView(int dp) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wechat_login, null);
        // Same placement as the other builders, but 80 dp tall instead of 50.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DisplayUtil.dp2px(mActivity, 80));
        layoutParam.setMargins(0, DisplayUtil.dp2px(mContext, dp), 0, 0);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParam);
        return view;
    }
}
