/*
 * Shows a user's medal page: a collapsing header with the medal count and the medal being worn,
 * and one MedalFragment tab per medal category. initView reads the userId and jumpType extras and
 * decides whether the page belongs to the signed-in user (type "1") or to someone else (type "2").
 * getData then asks for the category list, which builds the tabs through loadChannels, and for the
 * worn-medal info, which fills the header through setMetalData. setTextType restyles the tabs from
 * the shared typeLists. A main-thread EventBus message with what 6000 updates the worn-medal
 * header in place.
 */
package com.prirazo.declutterclient.activity.me;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.adapter.TabAdapter;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.Validate;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.HomeWebActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity1;
import com.prirazo.declutterclient.bean.home.DicarticleTypeInfo;
import com.prirazo.declutterclient.bean.me.MetalLevelInfo;
import com.prirazo.declutterclient.bean.me.SystemNotificationInfo;
import com.prirazo.declutterclient.bean.me.WearMetalInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.fragment.me.MedalFragment;
import com.prirazo.declutterclient.utils.AppBarStateChangeListener;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMedalActivity extends BaseActivity1 {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tev_rule)
    TextView tevRule;
    @BindView(R.id.tev_medalnum)
    TextView tevMedalnum;
    @BindView(R.id.tev_nowearmedal)
    TextView tevNowearmedal;
    @BindView(R.id.tev_medalname)
    RoundTextView tevMedalname;
    @BindView(R.id.frlay_medal)
    FrameLayout frlayMedal;
    @BindView(R.id.img_medalicon)
    ImageView medalicon;
    @BindView(R.id.ctlay)
    CollapsingToolbarLayout ctlay;
    @BindView(R.id.stlTags)
    SmartTabLayout stlTags;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.vpTags)
    ViewPager vpTags;
    /**
     * Reassigned for every category in loadChannels, so after that loop it holds the fragment for
     * the last category.
     */
    MedalFragment medalFragment;
    private TabAdapter pageAdapter;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;

    /**
     * Set in the category callback of getData and read by setTextType; loadChannels, the only
     * place that attaches the styling listeners, runs right after the assignment, so the list
     * exists before any tab is styled.
     */
    List<DicarticleTypeInfo> typeLists;

    String userId;
    /**
     * "1" when userId matches the signed-in user, otherwise "2"; it picks the worn-medal request
     * in getData and decides whether the no-medal hint may show.
     */
    private String type;

    WearMetalInfo metalInfo;

    /**
     * Intent extra; only the value "1" has an effect: setMetalData then opens MedalShowActivity
     * after a delay.
     */
    private String jumpType;
    SystemNotificationInfo.RowsBean sysMedalInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymedal;
    }

    @Override
    public void initView() {
        // The userId extra must be present, because equals is called on it below and a missing
        // extra ends in a NullPointerException.
        userId = getIntent().getStringExtra("userId");
        jumpType = getIntent().getStringExtra("jumpType");
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Both sides are compared as text; for example, an extra of "42" and a signed-in user id
        // of 42 give type "1".
        if (userId.equals(String.valueOf(UserConfig.getUser().getUserId()))) {
            type = "1";
        } else {
            type = "2";
            title.setText("Ta的勋章");
        }

    }

    @Override
    public void initData() {

        getData();

    }

    public void getData() {
        // A 200 response with a non-empty body is read as a JSON array of DicarticleTypeInfo and
        // turned into tabs; any other code or an empty body leaves the tabs unbuilt.
        API.ins().getDicMetalType(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    if (!TextUtils.isEmpty(response.toString())) {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // DicarticleTypeInfo objects and not untyped maps.
                        Type type = new TypeToken<List<DicarticleTypeInfo>>() {
                        }.getType();
                        typeLists = new Gson().fromJson(response.toString(), type);
                        loadChannels(typeLists);
                    }
                }
                return false;
            }
        });

        // The own page requests the worn medal without an id, and another user's page passes
        // userId; both callbacks parse and display the reply the same way.
        if ("1".equals(type)) {
            API.ins().getWearMetal(TAG, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                    if (code == 200) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            metalInfo = new Gson().fromJson(response.toString(), WearMetalInfo.class);
                            setMetalData(metalInfo);
                        }
                    }
                    return false;
                }
            });
        } else {
            API.ins().getOtherWearMetal(TAG, userId, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                    if (code == 200) {
                        if (!TextUtils.isEmpty(response.toString())) {
                            metalInfo = new Gson().fromJson(response.toString(), WearMetalInfo.class);
                            setMetalData(metalInfo);
                        }
                    }
                    return false;
                }
            });
        }

        // Expanded shows the view_black back icon with a white title; collapsed and in-between
        // states both use icon_view_black with the color_1B1C21 title.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //展开状态
                    imgBack.setImageResource(R.mipmap.view_black);
                    title.setTextColor(mContext.getResources().getColor(R.color.white));
                } else if (state == State.COLLAPSED) {
                    imgBack.setImageResource(R.mipmap.icon_view_black);
                    title.setTextColor(mContext.getResources().getColor(R.color.color_1B1C21));
                    //折叠状态
                } else {
                    imgBack.setImageResource(R.mipmap.icon_view_black);
                    title.setTextColor(mContext.getResources().getColor(R.color.color_1B1C21));
                    //中间状态
                }
            }
        });

    }

    /**
     * The count is always written. When a medal is worn the frame is shown and the label gets
     * "Lv." plus the level only if isUpper is exactly 1; for example, name X at level 3 gives
     * "当前佩戴 XLv.3". When none is worn the hint shows only on the own page, and the frame keeps its
     * current visibility.
     */
    public void setMetalData(WearMetalInfo info) {
        tevMedalnum.setText(String.valueOf(info.getMetalNum()));
        if (info.getWear()) {//是否佩戴
            tevNowearmedal.setVisibility(View.GONE);
            frlayMedal.setVisibility(View.VISIBLE);
            if (info.getIsUpper() == 1) {
                tevMedalname.setText("当前佩戴 " + info.getMetalName() + "Lv." + info.getMetalLevel());
            } else {
                tevMedalname.setText("当前佩戴 " + info.getMetalName());
            }
            // The icon is replaced only when the light-icon URL is non-empty; otherwise the image
            // keeps what it already shows.
            if (!Validate.isEmpty(info.getMetalLevelLightIcon())) {
                GlideUtils.loadIMG(mContext, medalicon, info.getMetalLevelLightIcon(), R.mipmap.polygon);
            }
        } else {
            if ("1".equals(type)) {
                tevNowearmedal.setVisibility(View.VISIBLE);
            } else {
                tevNowearmedal.setVisibility(View.GONE);
            }

        }
        // This runs on every call, so each successful worn-medal response schedules one
        // MedalShowActivity launch 1000 ms later, passing type "2" and the medalInfo extra along.
        if ("1".equals(jumpType)) {//跳转
            sysMedalInfo = (SystemNotificationInfo.RowsBean) getIntent().getSerializableExtra("medalInfo");
            //延迟一秒
            // Handler() binds to the looper of the thread that calls setMetalData.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putSerializable("medalInfo", sysMedalInfo);
                    ActivityUtils.jump(mContext, MedalShowActivity.class, -1, bundle);
                }
            }, 1 * 1000);

        }

    }

    private void loadChannels(List<DicarticleTypeInfo> channelBeans) {

        // A new adapter on each call; each category becomes a MedalFragment built from its
        // dictValue as text plus userId, with its dictLabel as the tab title.
        pageAdapter = new TabAdapter(getSupportFragmentManager());
        for (int i = 0; i < channelBeans.size(); i++) {

            medalFragment = MedalFragment.newInstance(String.valueOf(channelBeans.get(i).getDictValue()), userId);
            pageAdapter.addFragment(medalFragment, channelBeans.get(i).getDictLabel());
        }
        // The limit counts the pages kept on each side of the current one, so size + 2 keeps every
        // page alive; for example, 4 categories give a limit of 6, more than the 3 needed to reach
        // the last page from the first.
        vpTags.setOffscreenPageLimit(channelBeans.size() + 2);
        vpTags.setAdapter(pageAdapter);
        vpTags.setCurrentItem(0);
        stlTags.setViewPager(vpTags);

        // Tab clicks and page selections both restyle the tabs, so tapping and swiping leave the
        // same tab highlighted.
        stlTags.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                setTextType(position);
            }
        });

        vpTags.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTextType(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The page listener is attached after setCurrentItem(0), so the first tab is styled here
        // directly.
        setTextType(0);
    }

    /**
     * Makes tab position bold and dark and every other tab normal and grey. It loops over typeLists, so
     * the tab count must match typeLists. A position outside the range leaves every tab normal.
     */
    public void setTextType(int position) {
        TextView textView;

        for (int i = 0; i < typeLists.size(); i++) {
            // Every tab view must be a TextView for this cast to succeed.
            textView = (TextView) stlTags.getTabAt(i);

            if (i == position) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_1B1C21));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_9DA0A8));
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.img_back, R.id.tev_rule})
    public void onViewClicked(View view) {
        // The binding class wires both views to this method; back closes the screen, and the rules
        // view opens HomeWebActivity with a WebBean of "3", the page title and an empty third
        // value.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tev_rule://规则
                HomeWebActivity.startActivity(mContext, new HomeWebActivity.WebBean("3", "勋章规则", ""));

                break;
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        super.onDestroy();

    }

    /**
     * Delivered on the main thread, so it can update views directly. Only what 6000 is handled,
     * and its mMessage must be a MetalLevelInfo or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.what) {
            case 6000://更新佩戴勋章
                MetalLevelInfo metalLevelInfo = (MetalLevelInfo) messageEvent.mMessage;
                if (metalLevelInfo.isIsWear()) {
                    tevNowearmedal.setVisibility(View.GONE);
                    frlayMedal.setVisibility(View.VISIBLE);
                    // The level rule differs from setMetalData: here the level is left out only
                    // when isUpper is 0, so isUpper 2 shows "Lv." here but not there.
                    if (metalLevelInfo.getIsUpper() == 0) {
                        tevMedalname.setText("当前佩戴 " + metalLevelInfo.getMetalName());
                    } else {
                        tevMedalname.setText("当前佩戴 " + metalLevelInfo.getMetalName() + "Lv." + metalLevelInfo.getMetalLevel());
                    }
                    if (!Validate.isEmpty(metalLevelInfo.getMetalLevelLightIcon())) {
                        GlideUtils.loadIMG(mContext, medalicon, metalLevelInfo.getMetalLevelLightIcon(), R.mipmap.polygon);
                    }
                } else {
                    // When not worn, the icon resets to the polygon image, the hint is shown and
                    // the frame hidden, whatever page type is shown.
                    GlideUtils.loadIMG(mContext, medalicon, R.mipmap.polygon);
                    tevNowearmedal.setVisibility(View.VISIBLE);
                    frlayMedal.setVisibility(View.GONE);
                }


                break;
        }
    }

}
