/*
 * Shows one medal, chosen by the "type" intent extra: "1" carries a WearMetalInfo and "2" a
 * SystemNotificationInfo.RowsBean, both under the "medalInfo" key. For type "1" with userType "1",
 * initView asks the server for the medal's levels through getData. setData then either builds one
 * tab and one MultipleMedalFragment per level, with the TabLayout and ViewPager kept in step by
 * listeners, or falls back to the single-medal panel. The levelInfo field is shared state read by
 * the wear/remove and share buttons, and the wear call posts a MessageEvent with code 6000
 * carrying it. Sharing opens a dialog that returns a bitmap, which is sent to WeChat or saved to
 * storage.
 */
package com.prirazo.declutterclient.activity.me;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.adapter.FindAdapter;
import com.company.library.toolkit.dialog.BaseDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.imageutils.PicUtils;
import com.company.library.toolkit.utils.DisplayUtil;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.ToastUtils;
import com.company.library.toolkit.utils.Validate;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.me.MetalLevelInfo;
import com.prirazo.declutterclient.bean.me.SystemNotificationInfo;
import com.prirazo.declutterclient.bean.me.WearMetalInfo;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.fragment.me.MultipleMedalFragment;
import com.prirazo.declutterclient.share.UMShareUtil;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.GlideUtils;
import com.prirazo.declutterclient.utils.ResourcesUtils;
import com.prirazo.declutterclient.utils.ShareImageViewUtils;
import com.prirazo.declutterclient.utils.UMUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class MedalShowActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.relay_singlemedal)
    RelativeLayout singlemedal;
    @BindView(R.id.img_medalicon)
    ImageView imgMedalicon;
    @BindView(R.id.tev_medalname)
    TextView tevMedalname;
    @BindView(R.id.tev_metalleveldescribe)
    TextView tevMetalleveldescribe;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tev_medaloperation)
    RoundTextView tevMedaloperation;
    @BindView(R.id.tev_medalshare)
    RoundTextView tevMedalshare;
    @BindView(R.id.lay_operation)
    LinearLayout layOperation;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vpTags)
    ViewPager vpTags;
    @BindView(R.id.lay_multiplemedal)
    LinearLayout layMultiplemedal;

    /**
     * One fragment per medal level, in the same order as the tabs, so tab index i and pager page i
     * refer to the same level.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set only when type is "1"; setData reads its name, upper flag and icons.
     */
    WearMetalInfo metalInfo;


    MultipleMedalFragment multipleMedalFragment;
    SystemNotificationInfo.RowsBean sysMedalInfo;

    /**
     * Raw intent extras compared as strings; a value other than "1" or "2" leaves both panels as
     * the layout defines them.
     */
    String type;
    String userType;
    @Override
    protected int getLayoutId() {
        // Sets the enter animation while supplying the layout; the back handler plays the matching
        // exit animation.
        overridePendingTransition(R.anim.from_bottom_to_top,R.anim.layout_center);
        return R.layout.activity_medalshow;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Applied on each resume so the status bar uses dark text whenever this screen is visible;
        // onDestroy releases it before super.onDestroy.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }
    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
    UMShareUtil umShareUtil;

    @Override
    public void initView() {
        // umShareListener is a field initialised at declaration, so it already exists when it is
        // passed here.
        umShareUtil = new UMShareUtil(mContext, umShareListener);
        type = getIntent().getStringExtra("type");
        userType = getIntent().getStringExtra("userType");
        if ("1".equals(type)) {
            metalInfo = (WearMetalInfo) getIntent().getSerializableExtra("medalInfo");

            // userType "1" loads the levels from the server; userType "2" fills the single panel
            // straight from the passed record with no request.
            if ("1".equals(userType)) {
                //判断是否有多级别勋章
                getData(metalInfo.getMetalId());
            }else if ("2".equals(userType)){
                singlemedal.setVisibility(View.VISIBLE);

                // An upper flag of 1 appends the level, e.g. level 3 gives the name followed by
                // "Lv.3"; any other value shows the name alone.
                if (metalInfo.getIsUpper() == 1) {
                    tevMedalname.setText(
                            metalInfo.getMetalName() +
                                    "Lv." + metalInfo.getMetalLevel());
                } else {
                    tevMedalname.setText(metalInfo.getMetalName());
                }
                // An empty light icon is treated as not earned: the description is swapped for a
                // not-earned label and the plain metal icon is loaded instead of the lit level
                // icon.
                tevMetalleveldescribe.setText(
                        Validate.isEmpty(metalInfo.getMetalLevelLightIcon()) ?
                                "勋章未获得" : metalInfo.getMetalLevelDescribe());
                GlideUtils.loadIMG(mContext, imgMedalicon,
                        Validate.isEmpty(metalInfo.getMetalLevelLightIcon()) ?
                                metalInfo.getMetalIcon() :
                                metalInfo.getMetalLevelLightIcon(), R.color.white);
            }
        } else if ("2".equals(type)) {
            singlemedal.setVisibility(View.VISIBLE);

            sysMedalInfo = (SystemNotificationInfo.RowsBean) getIntent().getSerializableExtra("medalInfo");
            // A level above 1 builds an upgrade message with the level on a new line; level 1 or
            // below builds a first-award message.
            if (sysMedalInfo.getMetalLevel() > 1) {
                tevMedalname.setText("恭喜你“" + sysMedalInfo.getMetalName() + "”勋章升级啦\n Lv." + sysMedalInfo.getMetalLevel());
            } else {
                tevMedalname.setText("恭喜你获得“" + sysMedalInfo.getMetalName() + "”勋章");
            }
            tevMetalleveldescribe.setText(sysMedalInfo.getMetalLevelDescribe());
            GlideUtils.loadIMG(mContext, imgMedalicon,
                    sysMedalInfo.getMetalLevelLightIcon(), R.color.white);
        }
    }
    @Override
    public void initData() {
    }
    /**
     * Parsed level list; setData replaces it with the server's list.
     */
    List<MetalLevelInfo> metalLevelInfos = new ArrayList<>();
    /**
     * The level that the wear and share buttons act on; it starts as an empty MetalLevelInfo and
     * setData replaces it only in the single-level branch.
     */
    MetalLevelInfo levelInfo = new MetalLevelInfo();

    /**
     * 获取勋章等级数据
     */
    public void getData(int metalId) {
        API.ins().getListMetalLevel("tag", metalId, new StringResponseCallback() {

            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // Only code 200 reaches setData; any other code is ignored, so neither the tabbed
                // panel nor the single panel is made visible.
                if (code == 200) {
                    setData(response);
                }
                return false;
            }

        });
    }

    public void setData(Object response) {
        // The TypeToken keeps the generic List<MetalLevelInfo> type so Gson builds MetalLevelInfo
        // elements; the response is parsed from its toString() text, so it must be a JSON array.
        Type type = new TypeToken<List<MetalLevelInfo>>() {
        }.getType();
        metalLevelInfos = new Gson().fromJson(response.toString(), type);
        // More than one level shows the tabbed pager; exactly one level takes the else branch.
        if (metalLevelInfos.size() > 1) {
            layMultiplemedal.setVisibility(View.VISIBLE);
            for (int i = 0; i < metalLevelInfos.size(); i++) {
                MetalLevelInfo levelInfo = metalLevelInfos.get(i);
                // Each level gets the worn medal's name and upper flag before its tab view and
                // fragment are built, so both receive them with the level data.
                levelInfo.setMetalName(metalInfo.getMetalName());
                levelInfo.setIsUpper(metalInfo.getIsUpper());
                tabLayout.addTab(tabLayout.newTab().setCustomView(makeTabView(levelInfo)));
                // Read back through getTabAt(i) because the tab was just appended at index i; this
                // matches only while the tab layout started empty.
                View view = tabLayout.getTabAt(i).getCustomView();
                ImageView imgmedal = view.findViewById(R.id.img_metalicon);
                TextView tevmedal = view.findViewById(R.id.tev_metalLevel);
                // Tab 0 starts large (15sp text, 48dp icon) and the others small (12sp, 32dp), the
                // same sizes the selection listener applies later.
                if (i == 0) {
                    tevmedal.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getResource().getDimensionPixelSize(R.dimen.sp_15));
                    int width = DisplayUtil.dp2px(this, 48);
                    int height = DisplayUtil.dp2px(this, 48);
                    imgmedal.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                } else {
                    tevmedal.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getResource().getDimensionPixelSize(R.dimen.sp_12));
                    int width = DisplayUtil.dp2px(this, 32);
                    int height = DisplayUtil.dp2px(this, 32);
                    imgmedal.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                }
                // More than six levels use the dp_2 right padding on each tab instead of dp_17.
                if (metalLevelInfos.size() > 6) {
                    view.setPadding(0, 0, ResourcesUtils.getResource().getDimensionPixelSize(R.dimen.dp_2), 0);
                } else {
                    view.setPadding(0, 0, ResourcesUtils.getResource().getDimensionPixelSize(R.dimen.dp_17), 0);
                }
                multipleMedalFragment = MultipleMedalFragment.newInstance(levelInfo);
                fragmentList.add(multipleMedalFragment);
            }
            // The titles list is empty, so the adapter supplies no page titles; the tabs come from
            // the custom views added above.
            vpTags.setAdapter(new FindAdapter(getSupportFragmentManager(), new ArrayList<>(), fragmentList));
            // Selecting a tab enlarges its icon to 48dp, applies the selected text style and
            // scrolls the pager to it; unselecting returns the icon to 32dp and the normal style.
            // A tab without a custom view first gets the same item layout, so the lookups find
            // their views.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.item_tabmedalgrade);
                    }
                    TextView tabTextView = tab.getCustomView().findViewById(R.id.tev_metalLevel);
                    ImageView imgmedal = tab.getCustomView().findViewById(R.id.img_metalicon);
                    tabTextView.setTextAppearance(MedalShowActivity.this, R.style.tab_select_style);
                    int width = DisplayUtil.dp2px(MedalShowActivity.this, 48);
                    int height = DisplayUtil.dp2px(MedalShowActivity.this, 48);
                    imgmedal.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    vpTags.setCurrentItem(tab.getPosition(), true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.item_tabmedalgrade);
                    }
                    TextView tabTextView = tab.getCustomView().findViewById(R.id.tev_metalLevel);
                    ImageView imgmedal = tab.getCustomView().findViewById(R.id.img_metalicon);
                    int width = DisplayUtil.dp2px(MedalShowActivity.this, 32);
                    int height = DisplayUtil.dp2px(MedalShowActivity.this, 32);
                    imgmedal.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    tabTextView.setText(tabTextView.getText());
                    tabTextView.setTextAppearance(MedalShowActivity.this, R.style.tab_normal_style);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // A swipe selects the matching tab, which fires onTabSelected; that sets the pager to
            // the page already shown, so the two listeners do not call each other in a loop.
            vpTags.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    tabLayout.getTabAt(position).select();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Select the highest acquired level, i.e. the tab before the first unacquired one
            for (int i = 0; i < metalLevelInfos.size(); i++) {
                if (metalLevelInfos.get(i).getIsAcquire() == 0) {
                    // Example: with acquire flags 1,1,0,0 the first unacquired index is 2, so tab
                    // 1 is selected; if index 0 is unacquired, tab 0 is selected.
                    tabLayout.getTabAt(i == 0 ? i : i - 1).select();
                    isGet = true;
                    break;
                }
            }
            // When every level is acquired the loop never sets isGet, so the last tab is selected.
            if (!isGet) {
                tabLayout.getTabAt(metalLevelInfos.size() - 1).select();
            }
        } else {
            // The single level becomes the one the wear and share buttons act on.
            levelInfo = metalLevelInfos.get(0);
            levelInfo.setMetalName(metalInfo.getMetalName());
            metalInfo.setIsUpper(metalInfo.getIsUpper());
            // The wear/remove row appears only when getIsAcquire() is 1, and its label follows the
            // current worn state.
            if (levelInfo.getIsAcquire() == 1) {
                imgIcon.setVisibility(View.GONE);
                layOperation.setVisibility(View.VISIBLE);
                if (levelInfo.isIsWear()) {
                    tevMedaloperation.setText("卸下勋章");
                } else {
                    tevMedaloperation.setText("佩戴勋章");
                }
            }
            singlemedal.setVisibility(View.VISIBLE);
            tevMedalname.setText(metalInfo.getMetalName());
            tevMetalleveldescribe.setText(levelInfo.getMetalLevelDescribe());
            // The large icon comes from the worn-medal record, not the level record, with the same
            // empty-light-icon fallback as initView.
            GlideUtils.loadIMG(mContext, imgMedalicon,
                    Validate.isEmpty(metalInfo.getMetalLevelLightIcon()) ?
                            metalInfo.getMetalIcon() :
                            metalInfo.getMetalLevelLightIcon(), R.color.white);
        }

    }
    /**
     * Set by setData when an unacquired level is found; as a field it is initialised before
     * initView runs, even though it is declared after its first use.
     */
    private Boolean isGet = false;

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds a tab label "Lv." plus the level; acquired levels show the lit icon, the others the
     * default icon.
     */
    private View makeTabView(MetalLevelInfo levelInfo) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tabmedalgrade, null);
        TextView tabTextView = view.findViewById(R.id.tev_metalLevel);
        ImageView imgmedal = view.findViewById(R.id.img_metalicon);
        tabTextView.setText("Lv." + levelInfo.getMetalLevel());
        if (levelInfo.getIsAcquire() == 1) {
            GlideUtils.loadIMG(mContext, imgmedal, levelInfo.getMetalLevelLightIcon(), R.color.white);
        } else {
            GlideUtils.loadIMG(mContext, imgmedal, levelInfo.getMetalLevelDefaultIcon(), R.color.white);
        }
        return view;
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        // Closes the screen and plays the exit animation that pairs with the one set in
        // getLayoutId.
        finish();
        overridePendingTransition(R.anim.layout_center,R.anim.anim_silent);
    }

    @OnClick({R.id.tev_medaloperation, R.id.tev_medalshare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tev_medaloperation:
               showLoadingDialog();
                // Sends levelInfo's awarded id. On code 200 the local worn flag flips and the
                // label and toast follow the new state. The event post and the loading-dialog hide
                // run for every response code, so subscribers get the event even when the flag was
                // left unchanged.
                API.ins().updateWear("tag", levelInfo.getAwardedId(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                        if (code == 200) {
                            levelInfo.setIsWear(!levelInfo.isIsWear());
                            if (levelInfo.isIsWear()){
                                showText("佩戴成功");
                                tevMedaloperation.setText("卸下勋章");
                            }else {
                                showText("卸下成功");
                                tevMedaloperation.setText("佩戴勋章");
                            }
                        }
                        EventBus.getDefault().post(new MessageEvent(6000,levelInfo));
                        hideLoadingDialog();
                        return false;
                    }
                });
                break;
            case R.id.tev_medalshare:
                share(levelInfo);
                break;
        }
    }

    private void share(MetalLevelInfo levelInfo) {
        // Stays empty and is passed as the attribute map of each analytics event.
        Map<String, Object> maps = new HashMap<>();
        PreferenceHelper.getInstance().putString("UMWeixinShare", "1");
        DialogUtils.showMedalShareDialog(mContext, this, levelInfo, true, new DialogUtils.onMedalShareDialog() {
            @Override
            public void shareClick(BaseDialog dialog, Bitmap bitmap, int id) {
                // Dialog ids: 1001 shares the bitmap to a WeChat chat, 1002 to WeChat Moments and
                // 1005 saves it to storage; any other id only closes the dialog.
                switch (id) {
                    case 1001:
                        UMUtils.UMBuriedPoint(MedalShowActivity.this, "share_WeChat", maps);
                        umShareUtil.shareImage(SHARE_MEDIA.WEIXIN, "徽章", levelInfo.getMetalName(), bitmap);
                        break;
                    case 1002:
                        UMUtils.UMBuriedPoint(MedalShowActivity.this, "share_Moments", maps);
                        umShareUtil.shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, "徽章", levelInfo.getMetalName(), bitmap);
                        break;
                    case 1005:
                    {
                        // Saving needs every permission in AppConstants.permissionsList. Without
                        // them, a request is made with request code 1 and nothing is saved on this
                        // tap. The success toast shows only when saving returns a non-empty path.
                        if (EasyPermissions.hasPermissions(mContext,AppConstants.permissionsList)){
                            if (!Validate.isEmpty(PicUtils.saveImageReturnPath(MedalShowActivity.this, bitmap))) {
                                ToastUtils.showText(mContext, "保存成功");
                            }
                        }else {
                            EasyPermissions.requestPermissions(MedalShowActivity.this,"需要以下权限:\n\n1.访问手机存储，用于保存图片",1,AppConstants.permissionsList);
                        }
                        break;
                    }
                }
                // Dismissed after every choice, including the permission-request path.
                dialog.dismiss();
            }
        });
    }

    /**
     * The result and error callbacks post their toasts with runOnUiThread, so those toasts reach
     * the main thread whatever thread the share library calls from; onCancel shows its toast
     * directly.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showText("分享成功");
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The error toast differs depending on whether WeChat is installed; the throwable's
            // message is then logged under "tag" when one is present.
            if (ShareImageViewUtils.isWeixinAvilible(mContext)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(mContext, "分享失败");
                    }
                });
            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(mContext, "未安装微信，无法分享");
                    }
                });
            }
            if (throwable != null) {
                Log.d("tag", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showText(mContext, "分享取消了");
        }
    };
}
