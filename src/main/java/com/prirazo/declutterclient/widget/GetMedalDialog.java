/*
 * Shows a dialog announcing a newly earned or upgraded medal, built from one MetalLevelInfo. The
 * constructor inflates the layout and fills the title, name, icon and description, and onCreate
 * attaches that view and wires the three buttons. Callers should open it through showDialog, which
 * sets the window's gravity and animation before showing it. The two action buttons close the
 * dialog, act on the stored medal, and then report to the optional listener with index 0 for
 * viewing and 1 for sharing.
 */
package com.prirazo.declutterclient.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.library.toolkit.utils.ActivityUtils;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.MyMedalActivity;
import com.prirazo.declutterclient.bean.me.MetalLevelInfo;
import com.prirazo.declutterclient.bean.me.SystemNotificationInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.GlideUtils;
import com.prirazo.declutterclient.utils.ShareUtil;

public class GetMedalDialog extends Dialog {

    private Context mContext;
    private Activity mActivity;
    private View customView;
    private TextView title;
    private TextView medalname;
    private TextView metalleveldescribe;
    private TextView seemedal;
    private TextView medalshare;
    private ImageView back;
    private ImageView medalicon;

    MetalLevelInfo levelInfo;

    private OnDialogClickListener onDialogClickListener;

    /**
     * Called with an empty string and index 0 after the view-medal action, or index 1 after
     * sharing; the back button never calls it.
     */
    public interface OnDialogClickListener {
        void clickListener(String s, int index);
    }

    public GetMedalDialog(Context context, Activity activity, MetalLevelInfo metalLevelInfo, OnDialogClickListener onDialogClickListener) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        this.mActivity = activity;
        this.levelInfo = metalLevelInfo;
        this.onDialogClickListener = onDialogClickListener;
        // The view is inflated here rather than in onCreate so the text and icon are filled before
        // the dialog is first shown.
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_getmedal, null);
        this.title = customView.findViewById(R.id.tev_title);
        this.medalname = customView.findViewById(R.id.tev_medalname);
        this.metalleveldescribe = customView.findViewById(R.id.tev_metalleveldescribe);
        this.seemedal = customView.findViewById(R.id.tev_seemedal);
        this.medalshare = customView.findViewById(R.id.tev_medalshare);
        this.back = customView.findViewById(R.id.img_back);
        this.medalicon = customView.findViewById(R.id.img_medalicon);

        // Levels above 1 get the upgrade title and a level suffix, so a medal named "Reader" at
        // level 3 shows "ReaderLv.3". Level 1 or lower shows the plain name under the new-medal
        // title.
        if (metalLevelInfo.getMetalLevel() > 1) {
            this.title.setText("- 恭喜勋章升级啦 -");
            this.medalname.setText(metalLevelInfo.getMetalName() + "Lv." + metalLevelInfo.getMetalLevel());
        } else {
            this.title.setText("- 恭喜获得新勋章 -");
            this.medalname.setText(metalLevelInfo.getMetalName());
        }

        GlideUtils.loadIMG(context, medalicon, metalLevelInfo.getMetalLevelLightIcon(), R.mipmap.icon_bg_xz);

        this.metalleveldescribe.setText(metalLevelInfo.getMetalLevelDescribe());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view already filled by the constructor; the listeners below are wired to
        // that same view.
        setContentView(customView);

        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.seemedal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before navigating, so it is not left over the medal screen.
                dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("jumpType", "1");
                bundle.putString("userId", String.valueOf(UserConfig.getUser().getUserId()));
                // The medal is rebuilt as a SystemNotificationInfo.RowsBean from five copied
                // fields and passed under "medalInfo", together with jumpType "1" and the current
                // user's id as a string.
                SystemNotificationInfo.RowsBean medalInfo = new SystemNotificationInfo.RowsBean();
                medalInfo.setMetalName(levelInfo.getMetalName());
                medalInfo.setMetalLevel(levelInfo.getMetalLevel());
                medalInfo.setIsUpper(levelInfo.getIsUpper());
                medalInfo.setMetalLevelDescribe(levelInfo.getMetalLevelDescribe());
                medalInfo.setMetalLevelLightIcon(levelInfo.getMetalLevelLightIcon());
                bundle.putSerializable("medalInfo", medalInfo);
                ActivityUtils.jump(mContext, MyMedalActivity.class, -1, bundle);
                // The listener is optional; a null listener only skips the callback, and the
                // dismissal and navigation above still happen.
                if (onDialogClickListener != null) {
                    onDialogClickListener.clickListener("", 0);
                }
            }
        });

        this.medalshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ShareUtil.share(mContext, mActivity, levelInfo);
                if (onDialogClickListener != null) {
                    onDialogClickListener.clickListener("", 1);
                }
            }
        });
    }

    /**
     * Uses the window obtained from getWindow, then makes a tap outside the dialog cancel it.
     */
    public void showDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.CustomListAlertDialog);
        setCanceledOnTouchOutside(true);
        show();
    }
}
