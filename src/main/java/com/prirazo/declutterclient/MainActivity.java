/*
 * Runs the app's four-tab main screen: a pager of home, service, collection and me fragments,
 * switched by radio buttons. A tab click sets currentTab, syncs the buttons, jumps the pager and
 * posts a tab-specific EventBus event. initView registers for EventBus and opens the message list
 * when push extras are present. It then either shows the agreement dialog or, once the user has
 * agreed, starts SDK and WeChat setup on a worker thread and checks permissions. When every
 * permission is held, that check can prompt for notifications and always starts the platformData
 * version check. onDestroy undoes the EventBus registration, the WeChat receiver and the static
 * instance.
 */
package com.prirazo.declutterclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.company.library.toolkit.adapter.FragmentAdapter;
import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.CustomThreedPool;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.Validate;
import com.company.library.toolkit.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.prirazo.declutterclient.activity.HomeWebActivity;
import com.prirazo.declutterclient.activity.SplashA;
import com.prirazo.declutterclient.activity.me.MessageCenterActivity;
import com.prirazo.declutterclient.activity.me.MsgListActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity1;
import com.prirazo.declutterclient.bean.PlatformDataInfo;
import com.prirazo.declutterclient.bean.home.SelectAlertMetalInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.fragment.CollectArticleFragment;
import com.prirazo.declutterclient.fragment.HomeFragment;
import com.prirazo.declutterclient.fragment.MeFragment;
import com.prirazo.declutterclient.fragment.ServiceFragment;
import com.prirazo.declutterclient.utils.ActivityManager;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.InitUtils;
import com.prirazo.declutterclient.utils.ViewGT;
import com.prirazo.declutterclient.widget.GetMedalDialog;
import com.prirazo.declutterclient.widget.UserAgreementDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.helper.StringUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity1 implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_PERMISSION = 1;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled from the launching intent in initView; if either one is non-empty, the message list
     * opens.
     */
    String payload = "";
    String type = "";
    //返回正在运行的主界面，没有时为 null
    private static MainActivity mInstance;

    /**
     * Holds whatever initView last stored; onDestroy clears it only when it still points at the
     * activity being destroyed, so a newer instance is kept.
     */
    public static MainActivity getInstance() {
        return mInstance;
    }

    @BindView(R.id.id_main_view_page)
    NoScrollViewPager mViewPager;


    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.rb_Collection)
    RadioButton rb_collection;
    @BindView(R.id.rb_service)
    RadioButton rb_service;
    @BindView(R.id.rb_me)
    RadioButton rb_me;
    @BindView(R.id.flay_me)
    FrameLayout flay_me;

    @BindView(R.id.img_newmsg)
    ImageView img_newmsg;

    private FragmentAdapter adapter;

    private HomeFragment homeFragment;
    private ServiceFragment serviceFragment;
    private CollectArticleFragment articleFragment;
    private MeFragment meFragment;

    /**
     * Page indices passed straight to setCurrentItem, so they must match the order setAdapter adds
     * fragments: home 0, service 1, collection 2, me 3.
     */
    public static final int TAB_MAIN = 0;
    public static final int TAB_MAIN_SERVICE = 1;
    public static final int TAB_MAIN_COLLECTION = 2;
    public static final int TAB_MAIN_ME = 3;


    /**
     * Written by onClick and setAdapter and read by setCheckedTab; a value outside 0 to 3 leaves
     * every radio button as it was.
     */
    public int currentTab;

    private IWXAPI api;
    /**
     * Assigned in regToWx on a worker thread and read in onDestroy on the main thread, hence
     * volatile; it stays null if regToWx never ran, and onDestroy then skips unregistering.
     */
    private volatile BroadcastReceiver wxReceiver;
    /**
     * Created only while the "UserAgreement" preference is blank.
     */
    private UserAgreementDialog dialog;

    /**
     * All three are requested together. checkPermissions only moves on when every one of them is
     * held.
     */
    public static String[] permissionsList = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //非横屏时固定为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Status bar styling is applied again on every resume as well as in initView.
        ImmersionBar.with(this).
                statusBarDarkFont(true).init();
        closeKeyboard();

        super.onResume();

    }


    /**
     * Called from a worker thread started in initView. It configures the WeChat share keys and
     * file provider, Getui push with a logger that forwards to Log.i, bitmap loading, and Umeng
     * analytics with automatic page collection. The StrictMode policy built here applies only to
     * the thread that calls it.
     */
    public void initSDK() {
        int w = ActivityUtils.getSmallestWidthDP(this);
        Log.d("tag", "设备最小宽度是=============" + w);
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        PlatformConfig.setWeixin(AppConstants.WX_APP_ID, AppConstants.WX_APPSECRET);
        PlatformConfig.setWXFileProvider("com.prirazo.declutterclient.fileprovider");
        //初始化个推sdk
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().setDebugLogger(this, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                Log.i("PUSH_LOG", s);
            }
        });
        InitUtils.initBitmap(this);
        //友盟初始化
        UMShareAPI.get(this);
        // Umeng is initialised with the "umeng" channel and the phone device type.
        UMConfigure.init(this, AppConstants.UMENG_APPKEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        //页面统计
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);

    }

    /**
     * 内部版本信息
     */
    public void platformData() {
        // On state 200 the response is parsed with Gson into PlatformDataInfo. Any versionType
        // other than 0 opens SplashA with that object under the key "data"; a versionType of 0
        // does nothing.
        API.ins().platformData(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(@Nullable Object data, int stateCode, @Nullable String msg, int code, boolean fromCache, boolean resultError) {
                if (stateCode == 200) {
                    PlatformDataInfo result = new Gson().fromJson(data.toString(), PlatformDataInfo.class);
                    if (result.getVersionType() != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", result);
                        ActivityUtils.jump(MainActivity.this, SplashA.class, -1, bundle);
                    }
                }
                return false;
            }
        });
    }

    /**
     * All four cases follow the same order: set currentTab, sync the buttons, jump without
     * animation, then post an event. Event codes differ per tab (3008 home, 3006 service, 3000
     * collection, 3002 me), and both the me button and its frame lead to the me case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_home:
                currentTab = TAB_MAIN;
                setCheckedTab();
                mViewPager.setCurrentItem(TAB_MAIN, false);
                EventBus.getDefault().post(new MessageEvent(3008, "1"));

                break;
            case R.id.rb_service:
                currentTab = TAB_MAIN_SERVICE;
                setCheckedTab();
                mViewPager.setCurrentItem(TAB_MAIN_SERVICE, false);
                EventBus.getDefault().post(new MessageEvent(3006, null));
                break;
            case R.id.rb_Collection:
                currentTab = TAB_MAIN_COLLECTION;
                setCheckedTab();
                mViewPager.setCurrentItem(TAB_MAIN_COLLECTION, false);
                EventBus.getDefault().post(new MessageEvent(3000, null));
                break;
            case R.id.flay_me:
            case R.id.rb_me:
                currentTab = TAB_MAIN_ME;
                setCheckedTab();
                mViewPager.setCurrentItem(TAB_MAIN_ME, false);
                EventBus.getDefault().post(new MessageEvent(3002, "1"));
                break;
        }
    }


    /**
     * Checks the button for currentTab and unchecks the other three; for example, currentTab 2
     * leaves only rb_collection checked.
     */
    public void setCheckedTab() {
        if (currentTab == TAB_MAIN) {
            rb_home.setChecked(true);
            rb_service.setChecked(false);
            rb_collection.setChecked(false);
            rb_me.setChecked(false);
        } else if (currentTab == TAB_MAIN_SERVICE) {
            rb_home.setChecked(false);
            rb_service.setChecked(true);
            rb_collection.setChecked(false);
            rb_me.setChecked(false);

        } else if (currentTab == TAB_MAIN_COLLECTION) {
            rb_home.setChecked(false);
            rb_service.setChecked(false);
            rb_collection.setChecked(true);
            rb_me.setChecked(false);

        } else if (currentTab == TAB_MAIN_ME) {
            rb_home.setChecked(false);
            rb_service.setChecked(false);
            rb_collection.setChecked(false);
            rb_me.setChecked(true);
        }

    }

    @Override
    public void initView() {
        mInstance = this;
        ImmersionBar.with(this).
                statusBarDarkFont(true).init();
        // EventBus throws if the same subscriber registers twice, so a repeated initView must not
        // register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //推送消息带参数启动时打开消息列表
        Intent intent = getIntent();
        if (intent != null) {
            payload = intent.getStringExtra("payload");
            type = intent.getStringExtra("type");
            // The extras only decide whether the message list opens; MsgListActivity is started
            // with no bundle.
            if (!Validate.isEmpty(payload) || !Validate.isEmpty(type)) {
                ActivityUtils.jump(this, MsgListActivity.class, -1, null);
            }
        }
        // A blank "UserAgreement" preference means the user has not agreed yet; the agree choice
        // stores "1", so later launches take the else branch.
        if (StringUtil.isBlank(PreferenceHelper.getInstance().getString("UserAgreement", ""))) {
            dialog = new UserAgreementDialog(mContext, new UserAgreementDialog.OnDialogClickListener() {
                @Override
                public void clickListener(String data, int choice) {
                    // Choice 0 reports the process kill to Umeng, then closes every tracked
                    // activity and this one.
                    if (choice == 0) {
                        MobclickAgent.onKillProcess(getApplicationContext());
                        ActivityManager.ins().finishAllActivity();
                        finish();
                    } else if (choice == 1) {
                        // Setup runs off the main thread, and checkPermissions below runs right
                        // away without waiting for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initSDK();
                                regToWx();
                            }
                        }).start();
                        PreferenceHelper.getInstance().putString("UserAgreement", "1");
                        checkPermissions();
                        InitUtils.initBitmap(MainActivity.this);
                    }
                }

                @Override
                public void clickAgreementListener() {
                    HomeWebActivity.startActivity(mContext, new HomeWebActivity.WebBean("1", "莉家生活用户协议", ""));
                }

                @Override
                public void clickPrivacyListener() {
                    HomeWebActivity.startActivity(mContext, new HomeWebActivity.WebBean("2", "莉家生活隐私协议", ""));
                }
            });
            dialog.setContentText("");
            dialog.showDialog();
            // The dialog cannot be cancelled by back or an outside touch, so one of the two
            // choices must be made.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            //已经同意，不需要弹窗
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initSDK();
                    regToWx();
                }
            }).start();
            checkPermissions();
        }
        // The medal check runs only when the stored user id is not 0.
        if (UserConfig.getUser().getUserId() != 0) {
            getSelectAlertMetal();
        }

    }
    /**
     * On state 200 the response is parsed into SelectAlertMetalInfo, and GetMedalDialog is shown
     * only when alert.isAcquire equals 1. The dialog's click listener does nothing.
     */
    public void getSelectAlertMetal() {
        API.ins().selectAlertMetal(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(@Nullable Object data, int stateCode, @Nullable String msg, int code, boolean fromCache, boolean resultError) {
                if (stateCode == 200) {
                    SelectAlertMetalInfo result = new Gson().fromJson(data.toString(), SelectAlertMetalInfo.class);
                    if (result.getAlert().getIsAcquire() ==1){
                        GetMedalDialog dialog = new GetMedalDialog(mContext, MainActivity.this, result.getAlert(), new GetMedalDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String data, int i) {
                            }
                        });
                        dialog.showDialog();
                    }
                }
                return false;
            }
        });
    }
    /**
     * The annotation makes EasyPermissions call this again once REQUEST_CODE_PERMISSION is fully
     * granted. With all three permissions held, it opens the notification prompt if notifications
     * are off and then calls platformData. Otherwise it requests them only while "UserPermissions"
     * is blank, and onPermissionsDenied sets that to "1". After one denial, this path no longer
     * asks and no longer reaches platformData.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void checkPermissions() {
        if (EasyPermissions.hasPermissions(this, permissionsList)) {
            //已获取权限
            if (!ActivityUtils.isNotificationEnabled(this)) {
                settingMsgDialog();
            }
            platformData();
        } else {
            //没有拒绝过权限时才申请
            if (StringUtil.isBlank(PreferenceHelper.getInstance().getString("UserPermissions", ""))) {
                EasyPermissions.requestPermissions(this, "需要以下权限:\n\n1.访问手机存储", REQUEST_CODE_PERMISSION, permissionsList);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated checkPermissions when everything is
        // granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whatever its request code, sets the flag that stops checkPermissions from
        // asking again.
        PreferenceHelper.getInstance().putString("UserPermissions", "1");
        if (requestCode == REQUEST_CODE_PERMISSION) {
            Toast.makeText(this, "您拒绝了所需要的相关权限!", Toast.LENGTH_SHORT).show();
            CustomThreedPool.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1500);
        } else {
            // For request codes other than REQUEST_CODE_PERMISSION, the version check still runs.
            platformData();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //同意了某些权限可能不是全部
    }

    /**
     * The second button opens settings through ActivityUtils.gotoSet and then dismisses the
     * dialog; the first button only dismisses it.
     */
    private void settingMsgDialog() {
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.setPromptTitle("“莉家生活”想给您发送通知");
        tipDialog.setTextDes("“通知”可能包括提醒、声音和图标标记，这些可在“设置”中配置");

        tipDialog.setButton2("允许", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View view, TipDialog dialog) {

                ActivityUtils.gotoSet(MainActivity.this);
                dialog.dismiss();
            }
        });

        tipDialog.setButton1("不允许", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View view, TipDialog dialog) {
                dialog.dismiss();
            }
        });

        tipDialog.show();
    }


    /**
     * The list order defines the page indices and must stay in line with the TAB_* constants. The
     * pager starts on TAB_MAIN, and currentTab is reset to match.
     */
    private void setAdapter() {
        homeFragment = new HomeFragment();
        serviceFragment = new ServiceFragment();
        articleFragment = new CollectArticleFragment();
        meFragment = new MeFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(serviceFragment);
        fragmentList.add(articleFragment);
        fragmentList.add(meFragment);
        adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(TAB_MAIN);
        currentTab = TAB_MAIN;
    }

    /**
     * Runs on the worker thread started in initView. The app id is registered now and again on
     * each refresh broadcast; api is assigned before the receiver that uses it is created.
     */
    private void regToWx() {

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(MainActivity.this, AppConstants.WX_APP_ID, true);
        //将应用的appId注册到微信
        api.registerApp(AppConstants.WX_APP_ID);

        //动态监听微信启动广播进行注册到微信
        // The broadcast comes from WeChat, so the receiver is exported (Android 13 and later ask
        // for the flag). onDestroy unregisters it.
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // 将该app注册到微信
                api.registerApp(AppConstants.WX_APP_ID);
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(wxReceiver, filter);
        }
    }

    @Override
    public void initData() {
        // The activity is the click listener for all five views, so every tap goes to onClick;
        // setAdapter then builds the pager.
        rb_home.setOnClickListener(this);
        rb_collection.setOnClickListener(this);
        rb_service.setOnClickListener(this);
        rb_me.setOnClickListener(this);
        flay_me.setOnClickListener(this);
        setAdapter();
    }


    /**
     * Delivered on the main thread. 1000 shows a notice, logs out, closes all activities and opens
     * login. 5000 opens the message center. 5003 hides or shows the new-message dot for "0" or "1"
     * and ignores other text. 5005 shows the medal dialog with the event message. Other codes,
     * including the tab codes from onClick, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 1000:
                showText("您被踢下线，重新登录");
                BaseApplication.getApplication().ExitLogin();
                ActivityManager.ins().finishAllActivity();
                ViewGT.viewSelectLoginActivity(mContext);
                break;
            case 5000:
                ActivityUtils.jump(MainActivity.this, MessageCenterActivity.class, -1, null);
                break;
            case 5003:
                if ("0".equals(event.mMessage)) {
                    img_newmsg.setVisibility(View.GONE);
                } else if ("1".equals(event.mMessage)) {
                    img_newmsg.setVisibility(View.VISIBLE);
                }
                break;
            case 5005:
                DialogUtils.showGetMedalDialog(MainActivity.this,event.mMessage);
                break;

        }

    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at t and t+1500 ms exit the activity. Presses at t and t+2500 ms only show
            // the hint again and restart the window. Returning true consumes the back key either
            // way.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                this.showText("再按一次退出" + getString(R.string.app_name));
                mExitTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onKillProcess(getApplicationContext());
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // unregisterReceiver throws for a receiver that was never registered, so the null check
        // covers the case where regToWx did not run.
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
        if (mInstance == this) {
            mInstance = null;
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
