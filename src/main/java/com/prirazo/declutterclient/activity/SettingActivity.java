/*
 * Shows the cache size and app version, and handles cache clearing, logout, account cancellation,
 * account binding, the two agreement pages and the app update. initData counts three cache folders
 * on a background thread. initView wires the clicks and fetches platform data, and the versionType
 * in that data decides whether the update label or the version label shows. uInfo, which that
 * request sets, is shared with the version-row click and with startUpdate. startUpdate needs
 * storage permissions before it passes uInfo to SplashA. Logout and cancellation both replace the
 * stored user with an empty UserInfo, post event 5001 with null and close the screen.
 */
package com.prirazo.declutterclient.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.AppInfo;
import com.company.library.toolkit.utils.CustomThreedPool;
import com.company.library.toolkit.utils.FileSizeUtil;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.AccountBindingActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.RT;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.PlatformDataInfo;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.UserManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_cacheSize)
    TextView tv_cacheSize;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.rl_privacy)
    RelativeLayout rl_privacy;
    @BindView(R.id.rl_agreement)
    RelativeLayout rl_agreement;
    @BindView(R.id.rl_Accountbinding)
    RelativeLayout rl_Accountbinding;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.rl_clearcache)
    RelativeLayout rl_clearcache;
    @BindView(R.id.tv_cancellation)
    TextView cancellation;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    /**
     * Null until platformData gets a 200 response. The version-row click checks for null before it
     * uses this value.
     */
    PlatformDataInfo uInfo;
    int versionType=0;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initData() {
        setCacheInfo();
    }

    @Override
    public void initView() {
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
        initClick();
        platformData();
    }

    /**
     * Only a 200 response changes anything, and then versionType picks one label. For example,
     * versionType 1 shows tvUpdate and hides tv_version, and 0 does the reverse. Other codes leave
     * both labels as the layout set them.
     */
    public void platformData(){
        API.ins().platformData(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (200 == code) {
                    uInfo = new Gson().fromJson(data.toString(), PlatformDataInfo.class);
                    if(uInfo.getVersionType()!=0){
                        tvUpdate.setVisibility(View.VISIBLE);
                        tv_version.setVisibility(View.GONE);
                    }else{
                        tvUpdate.setVisibility(View.GONE);
                        tv_version.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });
    }

    private void setCacheInfo() {
        // Measuring the folders is file IO, so it runs on a new thread, and only the label update
        // is posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    double imageSize = FileSizeUtil.getFileOrFilesSize(RT.defaultImage, 3);
                    double cacheSize = FileSizeUtil.getFileOrFilesSize(RT.defaultCache, 3);
                    double compressedSize = FileSizeUtil.getFileOrFilesSize(RT.compressImgs, 3);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the total is 0 or less, the label keeps its layout text.
                            // Otherwise the total is rounded to two decimals: sizes of 2.5, 1.0
                            // and 0.125 give 3.625, which becomes 362.5, rounds to 363 and is
                            // shown as "3.63 MB".
                            if ((imageSize + cacheSize + compressedSize) > 0)
                                tv_cacheSize.setText(String.valueOf(Math.round((imageSize + cacheSize + compressedSize) * 100) / 100.00) + " MB");

                        }
                    });
                } catch (Exception e) {
                    // Any failure while measuring is printed, and the label is left unchanged.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initClick() {
        rl_clearcache.setOnClickListener(this);
        // Sets the label text to the installed version with a "V" prefix.
        tv_version.setText("V" + AppInfo.getVersion(mContext));
        tv_logout.setOnClickListener(this);
        rl_Accountbinding.setOnClickListener(this);
        rl_privacy.setOnClickListener(this);
        rl_agreement.setOnClickListener(this);
        // rl_version is not wired here, because its click comes from the @OnClick binding on
        // onViewClicked.
        cancellation.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clearcache:
                quitClearCacheDialog();
                break;
            case R.id.tv_logout:
                quitLoginDialog();
                break;
            case R.id.rl_Accountbinding:
                ActivityUtils.jump(this, AccountBindingActivity.class, -1);
                break;
            case R.id.tv_cancellation:
                cancellationDialog();
                break;
            case R.id.rl_privacy:
                // The privacy and agreement rows differ only in the first argument and title
                // passed to WebBean, and both pass an empty third argument.
                HomeWebActivity.startActivity(mContext, new HomeWebActivity.WebBean("2","示例应用隐私协议",""));

                break;
            case R.id.rl_agreement:
                HomeWebActivity.startActivity(mContext, new HomeWebActivity.WebBean("1","示例应用用户协议",""));
                break;
        }
    }

    private void quitClearCacheDialog() {
        TipDialog dialog = new TipDialog(mContext);
        dialog.setTextDes(mContext.getResources().getString(R.string.sure_clear_cache));
        dialog.setButton2(mContext.getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
                // The cleanup runs off the main thread. The label is then set to "0MB" and a
                // success message is shown without any check on what cleanCache did.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UserManager.cleanCache();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_cacheSize.setText("0MB");
                                showMsgDialog("清除缓存成功");

                            }
                        });
                    }
                }).start();

            }
        });
        dialog.setButton1(mContext.getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void quitLoginDialog() {
        TipDialog dialog = new TipDialog(mContext);
        dialog.setTextDes(mContext.getResources().getString(R.string.sure_quitLogin));
        dialog.setButton2(mContext.getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                // The stored user is replaced with a new empty UserInfo. The dialog is dismissed
                // before finish so that its window is not left attached to a finished activity.
                UserConfig.setUser(new UserInfo());
                dialog.dismiss();
                EventBus.getDefault().post(new MessageEvent(5001, null));
                finish();
            }
        });
        dialog.setButton1(mContext.getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    private void cancellationDialog() {
        TipDialog dialog = new TipDialog(mContext);
        dialog.setTextDes(mContext.getResources().getString(R.string.sure_cancellation));
        dialog.setButton2(mContext.getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                // Makes the same local changes as logout. This shown code sends no request for the
                // cancellation.
                UserConfig.setUser(new UserInfo());
                dialog.dismiss();
                EventBus.getDefault().post(new MessageEvent(5001, null));
                finish();
            }
        });
        dialog.setButton1(mContext.getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @OnClick(R.id.rl_version)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_version:
                // Acts only after uInfo has arrived with a non-zero versionType, so taps before
                // the platform response, or with versionType 0, do nothing.
                if(uInfo != null && uInfo.getVersionType()!=0){
                    tvUpdate.setVisibility(View.VISIBLE);
                    tv_version.setVisibility(View.GONE);
                    startUpdate();
                }
                break;
        }
    }



    private final static int REQUEST_CODE_PERMISSION = 1;
    public static String[] permissionsList = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    /**
     * EasyPermissions calls this method again once every entry in permissionsList is granted for
     * request code 1, so the update continues without another tap. When the permissions are
     * already held, it opens SplashA straight away with uInfo under "data".
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void startUpdate() {
        if (EasyPermissions.hasPermissions(this, permissionsList)) {
            Bundle bundle=new Bundle();
            bundle.putSerializable("data",uInfo);
            ActivityUtils.jump(this, SplashA.class, -1,bundle);

        } else {
            // Asks for both storage permissions under request code 1 and shows this text as the
            // rationale.
            EasyPermissions.requestPermissions(this, "需要以下权限:\n\n1.访问手机存储，用于下载最新软件",
                    REQUEST_CODE_PERMISSION, permissionsList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //调用方法，返回给EasyPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermissions so it can call onPermissionsGranted or
        // onPermissionsDenied and rerun the annotated startUpdate.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // For request code 1, the only code this screen requests, a denial shows a toast and
        // schedules an empty runnable after 1000 ms, and the screen stays open. Any other request
        // code opens SplashA with uInfo.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            Toast.makeText(this, "您拒绝了所需要的相关权限!", Toast.LENGTH_SHORT).show();
            CustomThreedPool.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        } else {
            Bundle bundle=new Bundle();
            bundle.putSerializable("data",uInfo);
            ActivityUtils.jump(this, SplashA.class, -1,bundle);
        }
    }
}
