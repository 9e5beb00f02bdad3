/*
 * Shows the launch screen for two seconds, then opens MainActivity and passes on the "payload" and
 * "type" extras it was started with. Before the wait it marks the app status as normal. When the
 * wait ends it stores the app's version name and the Android release in preferences. It registers
 * with EventBus while alive and swallows the back key so the wait cannot be cut short.
 */
package com.prirazo.declutterclient.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.CustomThreedPool;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.utils.ActivityManager;
import com.prirazo.declutterclient.utils.AppStatusManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_PERMISSION = 1;
    private Activity mContext;
    public static String[] permissionsList = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The wait, in milliseconds, before leaving for MainActivity.
     */
    final int DELAY_MILLIS = 2000;
    /**
     * Both start empty, but getStringExtra returns null for a missing extra, so either may be null
     * when forwarded.
     */
    String payload = "", type = "";

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动页被带到前台（重复创建）时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.layout_shple);
        mContext = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        if (intent != null) {
            payload = intent.getStringExtra("payload");
            type = intent.getStringExtra("type");
        }
        goToActivity();
    }

    private void goToActivity() {
        // This is set at once, before the delay, so the status is normal by the time MainActivity
        // starts.
        AppStatusManager.getInstance().setAppStatus(AppConstants.STATUS_NORMAL);

        // The runnable is scheduled DELAY_MILLIS later. It jumps on and then finishes, so the
        // splash does not stay behind MainActivity.
        CustomThreedPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新当前设备的SystemVersion&VersionName
                PreferenceHelper.getInstance().putString("VersionName", ActivityManager.getVersionName(mContext));
                PreferenceHelper.getInstance().putString("SystemVersion", Build.VERSION.RELEASE);

                Bundle bundle = new Bundle();
                bundle.putString("payload", payload);
                bundle.putString("type", type);
                ActivityUtils.jump(mContext, MainActivity.class, -1, bundle);
                if (SplashActivity.this != null) {
                    finish();
                }
            }
        }, DELAY_MILLIS);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the early-return path in onCreate never registers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on the splash until the delayed jump.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
