/*
 * Drives the home tab: it shows a pager of content channels under a tab strip, fetches the channel
 * list and the two mini-program buttons' visibility from the server, and reacts to bus events that
 * switch channel, check medal alerts, open publishing after login and shift the bottom bar.
 * onCreateView inflates and binds once, then initView seeds channelList with the recommend entry
 * and starts getData, whose callback fills channelList and calls loadChannels to rebuild the
 * pager. setTextType restyles the tabs whenever a tab is clicked or a page is selected. The cached
 * rootView, the channel list and the shared layout params persist while the view is torn down and
 * recreated.
 */
package com.prirazo.declutterclient.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.company.library.toolkit.adapter.TabAdapter;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.Validate;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.SearchActivity;
import com.prirazo.declutterclient.activity.home.PublishArticlesActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.bean.IistSerJumpSmallProInfo;
import com.prirazo.declutterclient.bean.home.DicarticleTypeInfo;
import com.prirazo.declutterclient.bean.home.SelectAlertMetalInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.fragment.home.RecommendFragment;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.LoginUtils;
import com.prirazo.declutterclient.utils.UMUtils;
import com.prirazo.declutterclient.widget.GetMedalDialog;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.ctlay)
    CollapsingToolbarLayout ctlay;
    @BindView(R.id.img_shop)
    ImageView imgShop;
    @BindView(R.id.img_consult)
    ImageView imgConsult;
    @BindView(R.id.lay_bot)
    LinearLayout layBot;
    @BindView(R.id.ll_release)
    LinearLayout ll_release;
    @BindView(R.id.search_bar)
    LinearLayout search_bar;
    @BindView(R.id.stlTags)
    SmartTabLayout stlTags;
    @BindView(R.id.vpTags)
    ViewPager vpTags;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.scrolltextview)
    VerticalTextview scrolltextview;
    private Unbinder unbinder;
    /**
     * Inflated once and reused by every later onCreateView, so the bindings and listeners set up
     * in initView survive the view being destroyed and recreated.
     */
    View rootView;
    DicarticleTypeInfo info = new DicarticleTypeInfo();
    private TabAdapter pageAdapter;
    /**
     * Ordered channel entries: index 0 is the recommend entry and the rest come from the server or
     * the saved copy; page i of vpTags and tab i of stlTags are both built from entry i.
     */
    private List<DicarticleTypeInfo> channelList;
    /**
     * These hold only the most recently built pages; after loadChannels, channelFragment refers to
     * the last channel page it created.
     */
    private RecommendFragment recommendFragment;
    private ChannelFragment channelFragment;
    int pos;
    /**
     * Shared by the 1004 event case, which only changes its margins and reapplies it to layBot, so
     * width and height stay wrap_content.
     */
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only on the first call; later calls return the same view,
        // which onDestroyView has detached from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    private void initView() {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Guarantees an existing, empty list, so the recommend entry inserted below ends up first.
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        if (channelList != null && channelList.size() > 0) {
            channelList.clear();
        }
        scrolltextview.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                pos = position;
                Bundle bundle = new Bundle();
                // The tapped position indexes channelList directly, so it must be below that
                // list's size.
                bundle.putString("", channelList.get(position).getDictValue());
                ActivityUtils.jump(getActivity(), SearchActivity.class, -1, bundle);
            }
        });
        // The recommend entry uses code -1 and value "-1"; loadChannels turns index 0 into a
        // RecommendFragment with that value.
        info.setDictCode(-1);
        info.setDictLabel("推荐");
        info.setDictValue("-1");
        channelList.add(0, info);
        // Listeners are attached before the requests go out; the pager itself is built only later,
        // from getData's callback.
        initClick();
        getData();
    }

    /**
     * Sends two independent requests: the channel tags, whose callback builds the pager, and the
     * mini-program switches, whose callback shows or hides imgShop and imgConsult. Neither
     * callback waits for the other.
     */
    private void getData() {
        API.ins().getDicArticleType("tag", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                // Success appends the server's channels after the recommend entry and saves the
                // combined list, so the saved copy also starts with the recommend entry. Any code
                // other than 200 falls back to the saved copy.
                if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                    // A 200 response whose body counts as empty builds nothing, because neither
                    // branch reaches loadChannels.
                    if (!Validate.isEmptyOrStrEmpty(response)) {
                        Type type = new TypeToken<List<DicarticleTypeInfo>>() {
                        }.getType();
                        List<DicarticleTypeInfo> listDict = new Gson().fromJson(response.toString(), type);
                        channelList.addAll(listDict);
                        //保存首页版块
                        UserConfig.setDicarticleTypeInfo(channelList);
                        //显示版块
                        List<String> mDataList = new ArrayList<>();
                        for (int i = 0; i < channelList.size(); i++) {
                            mDataList.add(channelList.get(i).getDictLabel());
                        }
                        loadChannels();
                    }
                } else {
                    // The saved list replaces channelList outright, so the pages shown are
                    // whatever the last successful fetch stored.
                    channelList.clear();
                    channelList = UserConfig.getDicarticleTypeInfo();
                    List<String> mDataList = new ArrayList<>();
                    // 版块的列表
                    for (int i = 0; i < channelList.size(); i++) {
                        mDataList.add(channelList.get(i).getDictLabel());
                    }
                    loadChannels();
                }
                return false;
            }
        });
        API.ins().listSerJumpSmallPro("BaseFragment", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                // Only a 200 response with a non-empty body is processed; otherwise both buttons
                // keep the visibility they already have.
                if (code == 200 && !TextUtils.isEmpty(response.toString()) && !Validate.isEmptyOrStrEmpty(response)) {
                    Type type = new TypeToken<List<IistSerJumpSmallProInfo>>() {
                    }.getType();
                    List<IistSerJumpSmallProInfo> smallProList = new Gson().fromJson(response.toString(), type);
                    UserConfig.setIistSerJumpSmallProInfo(smallProList);
                    // Entries are applied in order, so when two share a type the later one
                    // decides, and types other than "1" and "2" are ignored. Example: [{type "1",
                    // enable 1}, {type "2", enable 0}] shows imgShop and hides imgConsult.
                    for (int i = 0; i < smallProList.size(); i++) {
                        if ("1".equals(smallProList.get(i).getSmallType())) {
                            if (smallProList.get(i).getIsEnable() == 1) {
                                imgShop.setVisibility(View.VISIBLE);
                            } else {
                                imgShop.setVisibility(View.GONE);
                            }
                        } else if ("2".equals(smallProList.get(i).getSmallType())) {
                            if (smallProList.get(i).getIsEnable() == 1) {
                                imgConsult.setVisibility(View.VISIBLE);
                            } else {
                                imgConsult.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    private void initClick() {
        tv_search.setOnClickListener(this);
        ll_release.setOnClickListener(this);
    }


    /**
     * Rebuilds the whole pager from channelList each time, replacing the previous adapter and its
     * fragments. Nothing is built once the fragment has left its activity before the tags arrive.
     */
    private void loadChannels() {
        if (getActivity() == null) {
            return;
        }
        pageAdapter = new TabAdapter(getFragmentManager());
        // Entry 0 becomes the recommend page and every later entry a channel page, each labelled
        // with its dictLabel, which keeps page index equal to list index.
        for (int i = 0; channelList != null && i < channelList.size(); i++) {
            if (i == 0) {
                recommendFragment = RecommendFragment.newInstance(channelList.get(i).getDictValue());
                pageAdapter.addFragment(recommendFragment, channelList.get(i).getDictLabel());
            } else {
                channelFragment = ChannelFragment.newInstance(channelList.get(i).getDictValue());
                pageAdapter.addFragment(channelFragment, channelList.get(i).getDictLabel());
            }
        }
        // The limit exceeds the page count, so every page stays alive once it is created; for 5
        // entries the limit is 7.
        vpTags.setOffscreenPageLimit(channelList.size() + 2);
        vpTags.setAdapter(pageAdapter);
        vpTags.setCurrentItem(0);
        // setViewPager builds the tabs from the adapter, so it must follow setAdapter, and
        // setTextType relies on those tabs existing.
        stlTags.setViewPager(vpTags);
        stlTags.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                setTextType(position);
            }

        });
        // Both a tab click and a swipe restyle the tabs; the call after this block styles tab 0 as
        // selected for the initial state.
        vpTags.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTextType(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setTextType(0);
    }


    /**
     * Expects stlTags to hold one TextView tab per channelList entry. The selected tab is bold and
     * dark and the rest are normal and grey. A position outside the list leaves every tab
     * unselected.
     */
    public void setTextType(int position) {
        TextView tab = null;
        for (int i = 0; i < channelList.size(); i++) {
            tab = (TextView) stlTags.getTabAt(i);
            if (i == position) {
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_1B1C21));
            } else {
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tab.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_9DA0A8));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both actions need a connection; without one, showText displays the network hint instead.
        switch (v.getId()) {
            case R.id.ll_release:
                // 发布
                if (isConnected()) {
                    // A userId of 0 means no one is logged in: 3005 is stored under "keydown"
                    // before login starts, the same code whose event case below opens the publish
                    // screen.
                    if (UserConfig.getUser().getUserId() == 0) {
                        PreferenceHelper.getInstance().putInt("keydown", 3005);
                        LoginUtils.login(getActivity());
                    } else {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("operationType", "2");
                        ActivityUtils.jump(getActivity(), PublishArticlesActivity.class, -1, bundle2);
                    }
                } else {
                    showText("请检查网络连接");
                }
                break;
            case R.id.tv_search:
                // 搜索
                if (isConnected()) {
                    Bundle bundle = new Bundle();
                    ActivityUtils.jump(getActivity(), SearchActivity.class, -1, bundle);
                } else {
                    showText("请检查网络连接");
                }
                break;
        }
    }

    /**
     * Runs on the main thread for every posted MessageEvent; only codes 5002, 3008, 3005 and 1004
     * act, and all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 5002:
                // 更换版块
                String dictValue = (String) event.mMessage;
                // Indices come from the saved channel list, so the chosen page matches only while
                // that list is in the same order as the pages loadChannels built; a value with no
                // match leaves the current page unchanged.
                List<DicarticleTypeInfo> items = UserConfig.getDicarticleTypeInfo();
                if (!Validate.isEmpty(dictValue)) {
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getDictValue().equals(dictValue)) {
                            vpTags.setCurrentItem(i);
                            break;
                        }
                    }
                }
                // 2002 is posted after every 5002 event, whether the value was empty, matched a
                // page or matched nothing.
                EventBus.getDefault().post(new MessageEvent(2002, null));
                break;
            case 3008:
                // 已登录时查询勋章提醒
                if (UserConfig.getUser().getUserId() != 0) {
                    getSelectAlertMetal();
                }
                break;
            case 3005:
                // keydown 发布跳转
                Bundle bundle2 = new Bundle();
                bundle2.putString("operationType", "2");
                ActivityUtils.jump(getActivity(), PublishArticlesActivity.class, -1, bundle2);
                break;
            case 1004:
                // 调整底部布局的右边距
                if ((boolean) event.mMessage) {
                    lp.setMargins(0, 0, 0, 0);
                    layBot.setLayoutParams(lp);
                } else {
                    lp.setMargins(0, 0, -100, 0);
                    layBot.setLayoutParams(lp);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the medal alert and, on a 200 response whose alert has isAcquire equal to 1, shows a
     * GetMedalDialog whose click callback does nothing. The 3008 event calls it only when a user
     * is logged in.
     */
    public void getSelectAlertMetal() {
        API.ins().selectAlertMetal("BaseFragment", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    SelectAlertMetalInfo selectAlertMetalInfo = new Gson().fromJson(response.toString(), SelectAlertMetalInfo.class);
                    if (selectAlertMetalInfo.getAlert().getIsAcquire() == 1) {
                        new GetMedalDialog(getActivity(), getActivity(), selectAlertMetalInfo.getAlert(), new GetMedalDialog.OnDialogClickListener() {
                            @Override
                            public void clickListener(String tag, int status) {
                            }
                        }).showDialog();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view lets the next onCreateView return it into a new container,
        // because Android refuses to add a view that still has a parent.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here rather than in onDestroyView keeps events arriving while only the
        // view is being recreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The codes "1" and "2" passed to the dialog are the same smallType values that control these
     * buttons' visibility in getData; each tap first logs a stats event with an empty parameter
     * map.
     */
    @OnClick({R.id.img_shop, R.id.img_consult})
    public void onViewClicked(View view) {
        HashMap<String, Object> umStat = new HashMap<>();
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), AppConstants.WX_APP_ID, false);
        switch (view.getId()) {
            case R.id.img_shop:
                UMUtils.UMBuriedPoint(getActivity(), "Storage_mall", umStat);
                DialogUtils.showAppletDialog(getActivity(), wxApi, "1");
                break;
            case R.id.img_consult:
                UMUtils.UMBuriedPoint(getActivity(), "collect", umStat);
                DialogUtils.showAppletDialog(getActivity(), wxApi, "2");
                break;
        }
    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onItemClick(View view, int position, long id) {

    }
}
