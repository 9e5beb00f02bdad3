/*
 * Shows a paged list of recommended articles under a banner, and lets the user like, unlike,
 * follow and unfollow authors from that list. initView sets up the refresh layout, the empty and
 * error view, the adapter and its click handlers, then calls getListData. getListData requests the
 * page at pageNum together with the banner list, and a successful page goes to setData, which
 * merges it into dataList and hands it to the adapter. Like and follow calls patch the tapped row
 * once the server answers 200 and post EventBus messages that carry the shared BInfo.
 * onMessageEvent reloads page 1 or patches matching rows when events arrive from elsewhere.
 */
package com.prirazo.declutterclient.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.Validate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.PersonPageActivity;
import com.prirazo.declutterclient.adapter.home.SociaCircleAdapters;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.bannerview.SlideShowView1;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.bean.home.BInfo;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.bean.home.ListBannerInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.EventMsgUtils;
import com.prirazo.declutterclient.utils.LoginUtils;
import com.prirazo.declutterclient.utils.UMUtils;
import com.prirazo.declutterclient.utils.ViewGT;
import com.prirazo.declutterclient.widget.ObservableScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Holds only the rows of the last parsed page; setData copies them into dataList, which
     * collects rows across pages.
     */
    List<IistArticleByTypeInfo.RowsBean> rowsBeans = new ArrayList<>();
    View rootView;
    private int id;
    @BindView(R.id.swipe_target)
    ObservableScrollView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;//下拉刷新
    @BindView(R.id.wrapRecyClerview_list)
    WrapRecyclerView wrvList;//列表
    @BindView(R.id.banner_view)
    SlideShowView1 banner_view;
    private SociaCircleAdapters sociaCircleAdapter;
    /**
     * 1-based page number sent with each list request; set to 1 by initView, onRefresh and the
     * reload events, raised by one in onLoadMore, and replaced by emptyLayout.pageFailed after a
     * failed reply.
     */
    private int pageNum;
    private int pageSize = 10;
    private EmptyLayout emptyLayout;//空布局控件
    private Unbinder unbinder;//解除绑定
    private List<IistArticleByTypeInfo.RowsBean> dataList;//该页面展示数据列表
    private List<String> imgList;//banner集合
    /**
     * Adapter position of the last row tapped or child-clicked; the 2012 event with message "1"
     * raises the hit count of the row at this position.
     */
    private int pos;
    private Handler mHandler = new Handler();
    private String articleId;
    /**
     * One BInfo is reused for every like and follow event posted here, so each post overwrites the
     * previous values, and any field an action does not set keeps the value an earlier action
     * left.
     */
    BInfo info = new BInfo();
    /**
     * While this is not 1, scrolling hides and shows the main floating button.
     */
    int isHasPos = 0;


    /**
     * Creates the fragment with the channel string stored in its arguments under "channel_key".
     */
    public static RecommendFragment newInstance(String channel) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_key", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and set up only once per fragment instance. Later calls return the
        // cached root, bound again since onDestroyView unbound it.
        if (rootView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                id = bundle.getInt("channel_key");
            }
            rootView = inflater.inflate(R.layout.channelfragment, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * Runs once per instance, from onCreateView, after the views are bound. It resets paging,
     * registers for EventBus, wires the refresh and load-more callbacks, builds the empty layout
     * and adapter, and starts the first load. The isRegistered check stops a second registration
     * being attempted.
     */
    private void initView() {
        pageNum = 1;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        //emptyLayout
        emptyLayout = new EmptyLayout(getActivity(), swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.showLoading();//先展示正在加载页面
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nowenzhang);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        //网络异常点击重新加载
        emptyLayout.setErrorButtonClickListener(view -> {
            getListData();
        });
        //暂无数据点击重新加载
        emptyLayout.setEmptyButtonClickListener(view -> {
            showLoadingDialog();
            getListData();
        });
        emptyLayout.setEmptyText("暂无数据", "");
        emptyLayout.setErrorText("网络异常，点击屏幕重新加载");
        wrvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list; rows reach it only through replaceData in
        // setData.
        sociaCircleAdapter = new SociaCircleAdapters(R.layout.sociacircle_item_layout, new ArrayList<>());
        sociaCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is kept so that a later 2012 event with message "1" can update this
                // row's hit count.
                pos = position;
                ViewGT.viewDetialActivity(getActivity(), "1", sociaCircleAdapter.getData().get(position).getArticleId());
            }
        });
        sociaCircleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's own data. Its article id and position are
                // kept in fields before the switch on the clicked child view.
                IistArticleByTypeInfo.RowsBean item = sociaCircleAdapter.getData().get(position);
                articleId = String.valueOf(item.getArticleId());
                pos = position;
                switch (view.getId()) {
                    case R.id.friends_circle_item_avatar_view://进入个人详情
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", String.valueOf(item.getUserId()));
                        ActivityUtils.jump(getActivity(), PersonPageActivity.class, -1, bundle);
                        break;
                    case R.id.tv_follow://关注操作
                        // The "keydown" preference is written before the login check, so it is set
                        // even when the user is sent to log in instead.
                        PreferenceHelper.getInstance().putInt("keydown", 2001);
                        // A user id of 0 counts as not logged in, so no request is sent and the
                        // login screen opens.
                        if (UserConfig.getUser().getUserId() == 0) {
                            LoginUtils.login(getActivity());
                        } else {
                            // Only the values 1 and 0 trigger a request; any other value of the
                            // flag leaves the tap with no effect.
                            if (item.getIsAttention() == 1) {//取消关注
                                removeAttention(String.valueOf(item.getUserId()), position);
                            } else if (item.getIsAttention() == 0) {//关注
                                addAttention(String.valueOf(item.getUserId()), position);
                            }
                        }
                        break;
                    case R.id.ll_fabulous://点赞操作点击事件
                        PreferenceHelper.getInstance().putInt("keydown", 2000);
                        if (UserConfig.getUser().getUserId() == 0) {
                            LoginUtils.login(getActivity());
                        } else {
                            if (item.getIsLikes() == 1) {//取消点赞
                                removeLike(articleId, position);
                            } else if (item.getIsLikes() == 0) {//添加点赞
                                addRelationLikes(articleId, position);
                            }
                        }
                        break;
                }
            }
        });
        wrvList.setAdapter(sociaCircleAdapter);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        imgList.add("https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg");
        imgList.add("https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg");
        getListData();//初始加载第一页数据
        // Scrolling hides the main floating button, and each scroll stop schedules it to show
        // again one second later on a new Handler, so several quick stops each schedule their own
        // show.
        swipeTarget.setOnScrollStatusListener(new ObservableScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                if (isHasPos != 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventMsgUtils.updataMainFloatingButton(true);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolling() {
                if (isHasPos != 1) {
                    EventMsgUtils.updataMainFloatingButton(false);
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void addRelationLikes(String articleId, int position) {
        API.ins().addRelationLikes("BaseFragment", articleId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                // The same call is repeated with the same arguments for as long as the callback
                // reports isFromCache.
                if (isFromCache) {
                    addRelationLikes(articleId, position);
                } else {
                    if (code == 200) {
                        // The row is looked up by position when the reply arrives, not when the
                        // tap happened. Example: a row with 5 likes becomes isLikes 1 and likes 6.
                        IistArticleByTypeInfo.RowsBean item = sociaCircleAdapter.getData().get(position);
                        item.setIsLikes(1);
                        item.setLikes(item.getLikes() + 1);
                        ((SimpleItemAnimator) wrvList.getItemAnimator()).setSupportsChangeAnimations(false);
                        sociaCircleAdapter.notifyItemChanged(position);
                        Map<String, Object> map = new HashMap<>();
                        map.put("articleId", articleId);
                        // Reports a "like" event carrying the article id through UMUtils.
                        UMUtils.UMBuriedPoint(getActivity(), "like", map);
                        info.setIsLike(1);
                        info.setLikes(item.getLikes());
                        info.setComments(item.getComments());
                        info.setArticleId(item.getArticleId());
                        // userId -1 marks a like update for the 2013 subscribers (ChannelFragment).
                        info.setUserId(-1);
                        EventBus.getDefault().post(new MessageEvent(2013, info));
                        // The raw success response is passed on to the medal dialog.
                        DialogUtils.showGetMedalDialog(getActivity(), response);
                    } else {
                        showText(msg);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 取消点赞
     */
    public void removeLike(String articleId, int position) {
        API.ins().removeLike("BaseFragment", articleId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                // As in addRelationLikes, a reply served from cache makes the same request again
                // instead of updating the row.
                if (isFromCache) {
                    removeLike(articleId, position);
                } else {
                    if (code == 200) {
                        IistArticleByTypeInfo.RowsBean item = sociaCircleAdapter.getData().get(position);
                        item.setIsLikes(0);
                        // Example: 6 likes become 5 and isLikes becomes 0. The change animations
                        // are left as addRelationLikes last set them.
                        item.setLikes(item.getLikes() - 1);
                        sociaCircleAdapter.notifyItemChanged(position);
                        info.setIsLike(0);
                        info.setLikes(item.getLikes());
                        info.setComments(item.getComments());
                        info.setArticleId(item.getArticleId());
                        info.setUserId(-1);
                        EventBus.getDefault().post(new MessageEvent(2013, info));
                    } else {
                        showText(msg);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 关注
     */
    public void addAttention(String userId, int position) {
        API.ins().addAttention("BaseFragment", userId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                // isFromCache is not checked here, unlike in the other calls, so no request is sent
                // again.
                if (code == 200) {
                    // The flag changes only on the tapped row, but notifyDataSetChanged redraws
                    // the whole list.
                    IistArticleByTypeInfo.RowsBean item = sociaCircleAdapter.getData().get(position);
                    item.setIsAttention(1);
                    sociaCircleAdapter.notifyDataSetChanged();
                    info.setIsAttention(1);
                    info.setArticleId(item.getArticleId());
                    info.setUserId(item.getUserId());
                    EventBus.getDefault().post(new MessageEvent(3002, null));
                    // This fragment also handles 2000 by reloading page 1, so a successful follow
                    // also refreshes this list from the server.
                    EventBus.getDefault().post(new MessageEvent(2000, info));
                    EventBus.getDefault().post(new MessageEvent(2013, info));
                    DialogUtils.showGetMedalDialog(getActivity(), response);
                } else {
                    showText(msg);
                }
                return false;
            }
        });
    }

    /**
     * 取消关注
     */
    public void removeAttention(String userId, int position) {
        API.ins().removeAttention("BaseFragment", userId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (isFromCache) {
                    removeAttention(userId, position);
                } else {
                    if (code == 200) {
                        IistArticleByTypeInfo.RowsBean item = sociaCircleAdapter.getData().get(position);
                        item.setIsAttention(0);
                        sociaCircleAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new MessageEvent(3002, null));
                        // Unlike addAttention, the row's like flag is copied into info as well.
                        // The 2000 post below again reloads page 1 of this list.
                        info.setIsLike(item.getIsLikes());
                        info.setIsAttention(0);
                        info.setArticleId(item.getArticleId());
                        info.setUserId(item.getUserId());
                        EventBus.getDefault().post(new MessageEvent(2000, info));
                        EventBus.getDefault().post(new MessageEvent(2013, info));
                    } else {
                        showText(msg);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获取数据
     */
    private void getListData() {
        // Sends an empty string, an empty list, pageNum and pageSize (10). The banner request
        // below goes out on every call as well, so refresh, load-more and retries also reload the
        // banner.
        API.ins().getListRecommandArticle("BaseFragment",
                "", new ArrayList<>(), pageNum, pageSize, new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                        // Both callbacks hide the loading dialog, so whichever reply comes first
                        // closes it.
                        hideLoadingDialog();
                        if (code == 200) {
                            // The response is parsed from its toString form; isFromCache is not
                            // checked here, so a cached reply is handled like a fresh one.
                            IistArticleByTypeInfo articleInfo = new Gson().fromJson(response.toString(), IistArticleByTypeInfo.class);
                            rowsBeans = articleInfo.getRows();
                            setData(rowsBeans);
                        } else {
                            // On failure, pageNum takes whatever emptyLayout.pageFailed returns
                            // for it, and the spinners stop.
                            pageNum = emptyLayout.pageFailed(pageNum);
                            stopSpinners();
                            showText(msg);
                        }
                        return false;
                    }
                });
        API.ins().listBanner("BaseFragment", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                hideLoadingDialog();
                if (code == 200) {
                    // An empty body hides the banner. Otherwise the body is parsed as a JSON array
                    // of ListBannerInfo, and the banner shows only if that array has at least one
                    // entry.
                    if (!TextUtils.isEmpty(response.toString())) {
                        Type type = new TypeToken<List<ListBannerInfo>>() {
                        }.getType();
                        List<ListBannerInfo> banners = new Gson().fromJson(response.toString(), type);
                        banner_view.setData(banners);
                        if (banners.size() > 0) {
                            banner_view.setVisibility(View.VISIBLE);
                        } else {
                            banner_view.setVisibility(View.GONE);
                        }
                    } else {
                        banner_view.setVisibility(View.GONE);
                    }
                } else {
                    banner_view.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(List<IistArticleByTypeInfo.RowsBean> rowsBeans) {
        // Page 1 clears the old rows before appending, and later pages append. Example: page 1
        // with 10 rows, then page 2 with 10, leaves 20 rows in dataList.
        if (pageNum == 1 && dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        dataList.addAll(rowsBeans);
        // An empty first page shows the empty state. An empty later page keeps the content already
        // shown, because dataList still holds the earlier rows.
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
            // The whole collected list is handed over each time, not only the new page.
            sociaCircleAdapter.replaceData(dataList);
        } else {
            emptyLayout.showEmpty();
        }
        stopSpinners();
    }

    /**
     * Stops the refresh and load-more spinners after a reply, whether it brought a page or failed.
     */
    private void stopSpinners() {
        if (swipeToLoadLayout != null) {
            // Always clears the refresh spinner, whether or not a refresh was running.
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            // The load-more spinner is cleared through a posted message with zero delay, so it
            // runs on a later pass of the main loop rather than inside the current callback.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
    }

    /**
     * 事件总线分发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events 2000, 2001 and 5001 reload page 1, and 2012 branches on its message; other codes
        // are ignored.
        switch (event.what) {
            case 2000:
            case 2001: {//刷新数据
                pageNum = 1;
                getListData();
            }
            break;
            case 2012: {
                // "1" raises the hit count of the row at pos by one and "2" reloads page 1. Any
                // other message is cast to BInfo.
                if ("1".equals(event.mMessage)) {
                    IistArticleByTypeInfo.RowsBean item = sociaCircleAdapter.getData().get(pos);
                    item.setHits(item.getHits() + 1);
                    sociaCircleAdapter.notifyItemChanged(pos);
                } else if ("2".equals(event.mMessage)) {
                    pageNum = 1;
                    getListData();
                } else {
                    BInfo bInfo = (BInfo) event.mMessage;
                    if (!Validate.isEmptyOrStrEmpty(bInfo)) {
                        int size = sociaCircleAdapter.getData().size();
                        for (int index = 0; index < size; index++) {
                            IistArticleByTypeInfo.RowsBean item = sociaCircleAdapter.getData().get(index);
                            // A row matches on the same article id or the same user id. A userId
                            // of -1 copies the like fields, and any other userId copies only the
                            // follow flag. Example: a follow of user 42 updates isAttention on
                            // every row whose userId is 42.
                            if (item.getArticleId() == bInfo.getArticleId() || item.getUserId() == bInfo.getUserId()) {
                                if (bInfo.getUserId() == -1) {
                                    item.setLikes(bInfo.getLikes());
                                    item.setIsLikes(bInfo.getIsLike());
                                    item.setComments(bInfo.getComments());
                                } else {
                                    item.setIsAttention(bInfo.getIsAttention());
                                }
                            }
                        }
                        sociaCircleAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
            case 5001: {//刷新数据
                pageNum = 1;
                getListData();
            }
            break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment unregisters here, not in onDestroyView, so it keeps receiving events while
        // its view is destroyed and the fragment is not.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request; a failed load hands it to pageFailed.
        pageNum++;
        getListData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getListData();
    }

    //销毁视图（生命周期）
    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields, but rootView is kept so that onCreateView can
        // bind the same views again.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
