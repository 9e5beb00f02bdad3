package com.prirazo.declutterclient.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.company.library.toolkit.dialog.BaseDialog;
import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.AppInfo;
import com.company.library.toolkit.utils.CustomThreedPool;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.Validate;
import com.google.gson.Gson;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.SettingActivity;
import com.prirazo.declutterclient.activity.me.BindTerActivity;
import com.prirazo.declutterclient.activity.me.BindingScuccessActivity;
import com.prirazo.declutterclient.activity.me.MessageCenterActivity;
import com.prirazo.declutterclient.activity.me.MyMedalActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.bean.me.CountWebNoticeInfo;
import com.prirazo.declutterclient.bean.me.UserInformationInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.GlideUtils;
import com.prirazo.declutterclient.utils.LoginUtils;
import com.prirazo.declutterclient.utils.ViewGT;
import com.prirazo.declutterclient.widget.MyTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @ClassName: MeFragment
 * @Description: 我的
 */
public class MeFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Inflated once and kept for the fragment's whole life, so views, bindings and listeners
     * survive view recreation.
     */
    View rootView;
    private Unbinder unbinder;


    /**
     * Null until the first successful getUserInfo response. Code that reads it on the logged-in
     * paths depends on that load having finished.
     */
    UserInformationInfo uInfo;

    @BindView(R.id.lay_up)
    LinearLayout lay_up;
    @BindView(R.id.lay)
    LinearLayout lay;
    private EmptyLayout emptyLayout;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.header)
    RoundImageView header;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_vipnum)
    TextView tvVipnum;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_release_num)
    TextView tvReleaseNum;
    @BindView(R.id.ll_person_page)
    LinearLayout person_page;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.rl_curriculum)
    RelativeLayout rl_curriculum;
    @BindView(R.id.rl_organize)
    RelativeLayout rl_organize;
    @BindView(R.id.ll_follow)
    LinearLayout ll_follow;
    @BindView(R.id.ll_fans)
    LinearLayout ll_fans;
    @BindView(R.id.ll_release)
    LinearLayout ll_release;
    @BindView(R.id.tv_MsgCount)
    MyTextView tvMsgCount;
    @BindView(R.id.rl_msg)
    RelativeLayout rl_msg;
    @BindView(R.id.tv_login)
    TextView login;
    @BindView(R.id.lay_medal)
    FrameLayout lay_medal;
    @BindView(R.id.tev_medalnum)
    TextView medalnum;
    @BindView(R.id.raylay)
    RelativeLayout raylay;
    @BindView(R.id.img_tericon)
    ImageView imgTericon;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_curse_icon)
    ImageView ivCurseIcon;
    @BindView(R.id.iv_customer_icon)
    ImageView ivCustomerIcon;
    @BindView(R.id.iv_address_icon)
    ImageView ivAddressIcon;
    @BindView(R.id.iv_book_icon)
    ImageView ivBookIcon;
    @BindView(R.id.iv_msg_icon)
    ImageView ivMsgIcon;
    @BindView(R.id.tev_hint)
    TextView tevHint;
    @BindView(R.id.fralay_header)
    FrameLayout fralayHeader;
    /**
     * Starts as an empty instance rather than null. It is replaced on each successful unread-count
     * response.
     */
    CountWebNoticeInfo webNoticeInfo = new CountWebNoticeInfo();
    @BindView(R.id.relay_binding)
    RelativeLayout relayBinding;
    @BindView(R.id.rl_customer)
    RelativeLayout rl_customer;
    /**
     * Set only by event 3002. While true, every setData for a bound user shows the header guide.
     */
    Boolean showGuide = false;
    //权限请求码
    private static final int REQUEST_CODE_PERMISSION = 1;
    //存储相关权限
    public static String[] permissionsList = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The layout is only inflated, bound and initialised when rootView is null. Later calls return
     * the cached view, which onDestroyView detached from its old parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }


    /**
     * The user id 0 means no one is logged in. That branch fills the header with placeholders, and
     * the other branch loads real data.
     */
    private void initView() {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // Unregistering happens in onDestroy, so events still arrive while the view is detached.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        emptyLayout = new EmptyLayout(getActivity(), lay);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.mipmap.icon_empty);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        emptyLayout.setErrorText("网络异常，点击屏幕重新加载");
        initClick();
        if (UserConfig.getUser().getUserId() == 0) {
            PreferenceHelper.getInstance().putInt("keydown", 3001);
            tvUserName.setText("登录/注册");
            tvVipnum.setText("0");
            tvFans.setText("0");
            tvReleaseNum.setText("0");
            tvMsgCount.setText("0");
            tvMsgCount.setVisibility(View.GONE);
            // Event 5003 tells other subscribers whether there are unread messages: "1" means some
            // and "0" means none.
            EventBus.getDefault().post(new MessageEvent(5003, "0"));
            lay_medal.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        } else {
            login.setVisibility(View.GONE);
            lay_medal.setVisibility(View.VISIBLE);
            getData();
            // The notification prompt is only offered once, when the view is first built for a
            // logged-in user.
            if (!ActivityUtils.isNotificationEnabled(getActivity())) {
                settingMsgDialog();
            }
        }

    }

    /**
     * On success this stores the WeChat binding flag, fills the header and then fetches the unread
     * count, in that order.
     */
    public void getData() {
        API.ins().getUserInfo("tag", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    uInfo = new Gson().fromJson(response.toString(), UserInformationInfo.class);
                    PreferenceHelper.getInstance().putInt("isWeixinBinding", uInfo.getIsWeixinBinding());
                    setData();
                    emptyLayout.showContent();
                    getMyNewsCount();
                } else {
                    // -1 is passed through to EmptyLayout to show the error or empty state. Its
                    // error view reloads through getData.
                    emptyLayout.showEmptyOrError(-1);
                    //后台重试
                    if (isFromCache) {
                        // This retries straight away whenever the failed callback reports
                        // isFromCache, and it repeats for as long as failures keep
                        // reporting it.
                        getData();
                    }
                }
                return false;
            }
        });
    }

    /**
     * 通过接口获取未读消息的条数
     */
    public void getMyNewsCount() {
        API.ins().getCountWebNotice("tag", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    webNoticeInfo = new Gson().fromJson(response.toString(), CountWebNoticeInfo.class);
                    // The badge is the sum of three counters. For example, 2 comments plus 1
                    // notice plus 0 medals shows "3" and posts 5003 "1".
                    int msgcount = webNoticeInfo.getCount() + webNoticeInfo.getNoticeCount() + webNoticeInfo.getMetalCount();
                    tvMsgCount.setText(String.valueOf(msgcount));
                    if (msgcount != 0) {
                        tvMsgCount.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MessageEvent(5003, "1"));
                    } else {
                        tvMsgCount.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MessageEvent(5003, "0"));
                    }

                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This must only run after uInfo has been parsed.
     */
    public void setData() {
        GlideUtils.loadRoundIMG(getContext(), header, uInfo.getUserAvatar(), R.mipmap.icon_header1,50);
        tvUserName.setText(uInfo.getNickName());
        tvVipnum.setText(String.valueOf(uInfo.getFocusNum()));
        tvFans.setText(String.valueOf(uInfo.getFansNum()));
        tvReleaseNum.setText(String.valueOf(uInfo.getPublishNum()));
        medalnum.setText("勋章" + uInfo.getMetalNum());
        // A bound user gets a 1px stroke and the badge icon. Anyone else keeps the same colour
        // with width 0, which hides the stroke.
        if (uInfo.getIsBinding() == 1) {
            header.setStrokeColor(getActivity().getResources().getColor(R.color.color_F8C290));
            header.setStrokeWidth(1);
            imgTericon.setVisibility(View.VISIBLE);
            if (showGuide) {
                NewbieGuide.with(getActivity())//传入activity
                        .setLabel("meFragment")//设置引导层标示，用于区分不同引导层，必传！否则报错
                        .addGuidePage(GuidePage.newInstance()//创建一个实例
                                .addHighLight(fralayHeader, HighLight.Shape.OVAL, 10)//添加高亮的view
                                .setLayoutRes(R.layout.view_guide)//自定义的提示层，不定义使用默认
                        )//添加页面，可添加多个
                        .show();//显示引导层（至少需要一个页面才能显示）
            }
        } else {
            header.setStrokeColor(getActivity().getResources().getColor(R.color.color_F8C290));
            header.setStrokeWidth(0);
            imgTericon.setVisibility(View.GONE);
        }

    }

    /**
     * While logged in, nothing happens until uInfo has loaded, because the target screen depends
     * on the binding flag.
     */
    @OnClick(R.id.relay_binding)
    public void onViewClicked() {
        if (UserConfig.getUser().getUserId() == 0) {
            PreferenceHelper.getInstance().putInt("keydown", 3001);
            tvUserName.setText("登录/注册");
            LoginUtils.login(getActivity());
        } else {
            if(!Validate.isEmptyOrStrEmpty(uInfo)){
                if (uInfo.getIsBinding() == 1) {
                    ActivityUtils.jump(getActivity(),BindingScuccessActivity.class,-1);
                }else {
                    ActivityUtils.jump(getActivity(),BindTerActivity.class,-1);
                }
            }

        }
    }

    private void initClick() {
        rl_customer.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        ll_release.setOnClickListener(this);
        rl_msg.setOnClickListener(this);
        person_page.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        rl_curriculum.setOnClickListener(this);
        rl_organize.setOnClickListener(this);
        ll_follow.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        login.setOnClickListener(this);
        raylay.setOnClickListener(this);
        lay_medal.setOnClickListener(this);
    }

    /**
     * A logged-out user is sent to login whichever view was tapped. The switch only runs once a
     * user id exists.
     */
    @Override
    public void onClick(View v) {
        if (UserConfig.getUser().getUserId() == 0) {
            PreferenceHelper.getInstance().putInt("keydown", 3001);
            tvUserName.setText("登录/注册");
            LoginUtils.login(getActivity());
        } else {
            switch (v.getId()) {
                case R.id.rl_customer://客服
                    DialogUtils.showCustomer(getActivity(), true, new DialogUtils.onCustomerClick() {
                        @Override
                        public void onclick(BaseDialog dialog, String phone) {
                            if(!TextUtils.isEmpty(phone)){
                                AppInfo.callPhone(getActivity(), phone);
                                dialog.dismiss();
                            }
                        }
                    });
                    break;
                case R.id.lay_medal://勋章
                    Bundle bundle = new Bundle();
                    bundle.putString("jumpType", "2");
                    // The medal screen is opened with the logged-in user's id from UserConfig, so
                    // it opens before the user info has loaded or after its load failed.
                    bundle.putString("userId", String.valueOf(UserConfig.getUser().getUserId()));
                    ActivityUtils.jump(getActivity(), MyMedalActivity.class, -1, bundle);
                    break;
                case R.id.iv_setting://设置
                    // Settings is reached through the storage permission check rather than opened
                    // directly.
                    openSettings();
                    break;
                case R.id.ll_release://发布
                    ViewGT.viewReleaseActivity(getActivity());
                    break;
                case R.id.rl_msg://消息
                    ActivityUtils.jump(getActivity(), MessageCenterActivity.class, -1, null);
                    break;
                case R.id.raylay://个人主页
                case R.id.ll_person_page://个人主页
                    // Both header areas open the same page with the id from UserConfig, not from
                    // uInfo.
                    ViewGT.viewPersonPageActivity(getActivity(), String.valueOf(UserConfig.getUser().getUserId()), "1");
                    break;
                case R.id.rl_address://我的地址列表
                    ViewGT.viewAddressListActivity(getActivity());
                    break;
                case R.id.rl_curriculum://我的课程
                    ViewGT.viewMyCourseActivity(getActivity());
                    break;
                case R.id.rl_organize://我的预约
                    ViewGT.viewOrganizeAppointmentsActivity(getActivity());
                    break;
                case R.id.ll_follow://关注
                    if (UserConfig.getUser().getUserId() == 0) {
                        LoginUtils.login(getActivity());
                        return;
                    }
                    ViewGT.viewFollowPageActivity(getActivity());
                    break;
                case R.id.ll_fans://粉丝
                    if (UserConfig.getUser().getUserId() == 0) {
                        LoginUtils.login(getActivity());
                        return;
                    }
                    ViewGT.viewFansActivity(getActivity());
                    break;
            }
        }

    }

    @Override
    public void onItemClick(View view, int position, long itemId) {

    }

    /**
     * Delivered on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 3001://登录成功时
                getData();
                break;
            case 1000:
                break;
            case 5001:
                if ("1".equals(event.mMessage)) {
                    login.setVisibility(View.GONE);
                    lay_medal.setVisibility(View.VISIBLE);
                } else {
                    // This resets the avatar to the icon_header1 placeholder as part of the
                    // logged-out state.
                    GlideUtils.loadRoundIMG(getContext(), header, "xxxxx", R.mipmap.icon_header1,50);
                    tvUserName.setText("登录/注册");
                    tvVipnum.setText("0");
                    tvFans.setText("0");
                    tvReleaseNum.setText("0");
                    tvMsgCount.setText("0");
                    tvMsgCount.setVisibility(View.GONE);
                    login.setVisibility(View.VISIBLE);
                    lay_medal.setVisibility(View.GONE);
                    EventBus.getDefault().post(new MessageEvent(5003, "0"));
                    imgTericon.setVisibility(View.GONE);
                    header.setStrokeColor(getActivity().getResources().getColor(R.color.color_F8C290));
                    header.setStrokeWidth(0);
                }
                break;
            // The message is cast to int, so senders must post an Integer count of messages just
            // read. For example, badge "5" with 2 read becomes "3", and with 5 read it becomes
            // "0", is hidden and posts 5003 "0".
            case 3011:
                String msgCount = tvMsgCount.getText().toString().trim();
                // An empty badge text is left untouched. The badge text is only ever set to digits
                // or "".
                if (!Validate.isEmpty(msgCount)) {
                    if (Integer.parseInt(msgCount) > 0) {
                        int remaining = Integer.parseInt(msgCount) - (int) event.mMessage;
                        if (remaining < 1) {
                            tvMsgCount.setVisibility(View.GONE);
                            EventBus.getDefault().post(new MessageEvent(5003, "0"));
                        }
                        tvMsgCount.setText(String.valueOf(remaining));
                    } else {
                        tvMsgCount.setText("");
                        tvMsgCount.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MessageEvent(5003, "0"));
                    }
                }
                break;
            case 5006://绑定结果
                // This requires uInfo to be loaded, because the flag is written straight into it.
                uInfo.setIsBinding(1);
                imgTericon.setVisibility(View.VISIBLE);
                header.setStrokeColor(getActivity().getResources().getColor(R.color.color_F8C290));
                header.setStrokeWidth(1);
                break;
            case 3002://引导页面跳转回来个人
                // Set before reloading so that the setData triggered by this reload can show the
                // guide.
                showGuide=true;
                // "1" sends a logged-out user to login first. Any other value just reloads.
                if ("1".equals(event.mMessage)) {
                    if (UserConfig.getUser().getUserId() == 0) {
                        LoginUtils.login(getActivity());
                    } else {
                        getData();
                    }
                }else {
                    getData();
                }

                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached rootView must be detached from its old container. Otherwise returning it from
        // onCreateView again fails, because a view cannot have two parents.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void settingMsgDialog() {
        TipDialog dialog = new TipDialog(getActivity());
        dialog.setPromptTitle("别错过我的消息");
        dialog.setTextDes("开启通知，第一时间获取互动消息通知");
        dialog.setButton2("去设置", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View view, TipDialog tipDialog) {
                //去通知设置
                ActivityUtils.gotoSet(getActivity());
                tipDialog.dismiss();
            }
        });
        dialog.setButton1("关闭", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View view, TipDialog tipDialog) {
                //关闭按钮，直接关闭
                tipDialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * EasyPermissions calls this method again once the request is granted, which is why
     * onPermissionsGranted is empty. It must stay without parameters for that re-invocation.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void openSettings() {
        if (EasyPermissions.hasPermissions(this.getContext(), permissionsList)) {
            Bundle bundle = new Bundle();
            // uInfo is passed as is and may still be null if user info has not loaded.
            bundle.putSerializable("uInfo", uInfo);
            ActivityUtils.jump(getActivity(), SettingActivity.class, -1, bundle);
        } else {
            // 没有权限，现在去申请
            EasyPermissions.requestPermissions(this,
                    "需要以下权限:\n\n1.访问手机存储，用于获取缓存大小",
                    REQUEST_CODE_PERMISSION, permissionsList);


        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what triggers the EasyPermissions callbacks and the annotated re-run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    /**
     * Denial does not block settings. The permission only serves the cache-size display, so
     * settings still opens.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //判断是否请求了权限
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                Toast.makeText(this.getContext(), "您拒绝了所需要的相关权限!", Toast.LENGTH_SHORT).show();

                //延时处理
                CustomThreedPool.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("uInfo", uInfo);
                        ActivityUtils.jump(getActivity(), SettingActivity.class, -1, bundle);
                    }
                }, 1000);
                break;
        }
    }



}
