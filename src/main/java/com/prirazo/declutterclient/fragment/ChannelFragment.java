/*
 * Shows one channel's paged article list and keeps each row's like and follow state in step with
 * the server and with other screens. newInstance puts the channel id in the arguments;
 * onCreateView reads it, inflates and binds the layout once, and initView wires the refresh
 * layout, the empty/error view and the adapter, then asks for page 1. getListData fetches the page
 * at pageNum and setData merges it into dataList, clearing it first on page 1. Row taps call the
 * like and follow endpoints, whose success handlers edit the row in place and post EventBus
 * messages, while onMessageEvent reacts to messages from elsewhere by reloading or patching rows.
 */
package com.prirazo.declutterclient.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.PersonPageActivity;
import com.prirazo.declutterclient.adapter.home.SociaCircleAdapters;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.bannerview.SlideShowView1;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.bean.home.BInfo;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.constant.SPConstants;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.EventMsgUtils;
import com.prirazo.declutterclient.utils.LoginUtils;
import com.prirazo.declutterclient.utils.UMUtils;
import com.prirazo.declutterclient.utils.ViewGT;
import com.prirazo.declutterclient.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh and load-more listener, so swipe gestures call onRefresh and onLoadMore
 * below.
 */
public class ChannelFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * The scroll view reports scroll start and stop to the listener set at the end of initView.
     */
    @BindView(R.id.swipe_target)
    ObservableScrollView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.wrapRecyClerview_list)
    WrapRecyclerView wrvList;
    /**
     * The 1-based page to request next: onRefresh and several events reset it to 1, onLoadMore
     * increments it, and a failed request lets emptyLayout.pageFailed choose the value to keep.
     */
    private int pageNum;
    private int pageSize = 10;
    private EmptyLayout emptyLayout;
    /**
     * Holds every page loaded so far; the whole list is handed to the adapter on each reply.
     */
    private List<IistArticleByTypeInfo.RowsBean> dataList;
    private Unbinder unbinder;
    /**
     * The channel id read from the arguments; it stays null when none were given and is passed
     * as-is to the list request.
     */
    private String id;
    private SociaCircleAdapters sociaCircleAdapter;
    @BindView(R.id.banner_view)
    SlideShowView1 banner_view;
    /**
     * Holds only the rows of the most recent reply, not the accumulated list.
     */
    List<IistArticleByTypeInfo.RowsBean> rowsBeans = new ArrayList<>();
    View rootView;
    //用于加载完成后停止加载更多
    private Handler mHandler = new Handler();
    /**
     * One BInfo instance reused by every like and follow success handler, which overwrite its
     * fields before posting it.
     */
    BInfo info=new BInfo();
    /**
     * The adapter position of the last tapped row; a later 2013 event with message "1" updates the
     * row at this position.
     */
    private int pos;
    private String articleId;
    /**
     * Scroll callbacks touch the floating button only while this differs from 1; it starts at 0.
     */
    int  isHasPos=0;
    // 设置当前 Fragment 的参数，传递给当前 Fragment
    public static ChannelFragment newInstance(String id) {
        ChannelFragment fragment = new ChannelFragment();
        Bundle args = new Bundle();
        // Arguments are kept when the fragment is re-created, so the id is read back from them in
        // onCreateView rather than set on a field here.
        args.putString(SPConstants.CHANNEL_KEY, id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so later calls return it without rerunning initView; they
        // bind it again, since onDestroyView unbound it.
        if (rootView == null) {
            //获取 fragment 参数信息
            Bundle bundle = getArguments();
            if (bundle != null) {
                id = bundle.getString(SPConstants.CHANNEL_KEY);
            }
            rootView = inflater.inflate(R.layout.channelfragment, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // initView uses the bound views, so it must run after ButterKnife.bind.
            initView();

        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }
    @Override
    public void fetchData() {
        super.fetchData();
    }
    private void initView() {
        // Each new view starts from the first page.
        pageNum = 1;
        // The check matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null)
            dataList = new ArrayList<>();

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);

        // The empty layout wraps swipeToLoadLayout and switches it between loading, content, empty
        // and error states; it stays in loading until the first reply.
        emptyLayout = new EmptyLayout(getActivity(), swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nowenzhang);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        // Retrying from the error state re-requests the current pageNum without a dialog, while
        // the empty-state button, which is hidden here, would show a loading dialog first.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData();
            }
        });
        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                getListData();
            }
        });

        wrvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with an empty list; setData later gives it the whole accumulated
        // dataList.
        sociaCircleAdapter = new SociaCircleAdapters(
                R.layout.sociacircle_item_layout, new ArrayList<IistArticleByTypeInfo.RowsBean>());
        sociaCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int  position) {
                // The position is saved before opening the detail view so that a later event can
                // update this row.
                pos=position;
                ViewGT.viewDetialActivity(getActivity(),"2",
                        sociaCircleAdapter.getData().get(position).getArticleId());
            }
        });

        sociaCircleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IistArticleByTypeInfo.RowsBean item=sociaCircleAdapter.getData().get(position);
                // The article id and position are stored in fields as well as passed on, so later
                // events can refer to them.
                articleId=String.valueOf(item.getArticleId());
                pos=position;
                switch (view.getId()) {
                    case R.id.ll_fabulous:
                        PreferenceHelper.getInstance().putInt("keydown", 2003);
                        // A user id of 0 means nobody is logged in, so the login flow opens
                        // instead of a request.
                        if(UserConfig.getUser().getUserId()==0){
                            LoginUtils.login(getActivity());

                        }else {
                            // Only values 1 and 0 send a request; any other like flag does
                            // nothing.
                            if (item.getIsLikes()==1){
                                removeLike(articleId,position);
                            }else if(item.getIsLikes()==0){
                                addRelationLikes(articleId,position);
                            }

                        }

                        break;
                    case R.id.tv_follow:
                        PreferenceHelper.getInstance().putInt("keydown", 2003);
                        if( UserConfig.getUser().getUserId()==0){
                            LoginUtils.login(getActivity());
                        }else {
                            if (item.getIsAttention()==1){
                                // Following targets the row's author user id, not the article.
                                removeAttention(String.valueOf(item.getUserId()),position);
                            }else if (item.getIsAttention()==0){
                                addAttention(String.valueOf(item.getUserId()),position);
                            }

                        }
                        break;
                    // An avatar tap passes the author's id as the "userId" extra to the person
                    // page.
                    case R.id.friends_circle_item_avatar_view:
                        Bundle bundle=new Bundle();
                        bundle.putString("userId",String.valueOf(item.getUserId()));
                        ActivityUtils.jump(getActivity(), PersonPageActivity.class, -1, bundle);
                        break;

                }

            }
        });
        wrvList.setAdapter(sociaCircleAdapter);
        banner_view.setVisibility(View.GONE);
        emptyLayout.setEmptyText("暂无数据", "");
        emptyLayout.setErrorText("网络异常，点击屏幕重新加载");
        // The first request; its reply hides the loading state through setData, or through
        // pageFailed on failure.
        getListData();
        // Hides the host screen's floating button while scrolling and shows it again one second
        // after scrolling stops, both only while isHasPos is not 1. Each stop posts its own
        // delayed show, so several quick stops queue several shows.
        swipeTarget.setOnScrollStatusListener(new ObservableScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                if (isHasPos != 1) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            EventMsgUtils.updataMainFloatingButton(true);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onScrolling() {
                if (isHasPos != 1) {
                    //滚动时隐藏首页的浮动按钮
                    EventMsgUtils.updataMainFloatingButton(false);
                }
            }
        });
    }




    /**
     * 关注
     *
     */
    public void addAttention(String userId,int position){
       // On code 200 the row at position is marked followed, then 3002 is posted with no payload
       // and 2000 and 2013 are posted with info carrying the row's like flag, follow flag 1,
       // article id and user id. Any other code shows the server message and leaves the row as it
       // was.
       API.ins().addAttention("BaseFragment", userId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object result, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                switch (code){
                    case 200:
                        IistArticleByTypeInfo.RowsBean item=sociaCircleAdapter.getData().get(position);
                        item.setIsAttention(1);
                        sociaCircleAdapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new MessageEvent(3002, null));
                        info.setIsLike(item.getIsLikes());
                        info.setIsAttention(1);
                        info.setArticleId(item.getArticleId());
                        info.setUserId(item.getUserId());
                        EventBus.getDefault().post(new MessageEvent(2000, info));
                        EventBus.getDefault().post(new MessageEvent(2013, info));
                        // Only a successful follow passes the raw result to the medal dialog
                        // helper.
                        DialogUtils.showGetMedalDialog(getActivity(), result);
                        break;
                    default:
                        showText(msg);
                        break;
                }
                return false;
            }
        });

    }

    /**
     * 取消关注
     */
    public void removeAttention(String userId,int position){
       // The mirror of addAttention with follow flag 0; it posts the same three messages but shows
       // no medal dialog.
       API.ins().removeAttention("BaseFragment", userId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object result, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                switch (code){
                    case 200:
                        IistArticleByTypeInfo.RowsBean item=sociaCircleAdapter.getData().get(position);
                        item.setIsAttention(0);
                        sociaCircleAdapter.notifyItemChanged(position);

                        EventBus.getDefault().post(new MessageEvent(3002, null));
                        info.setIsLike(item.getIsLikes());
                        info.setIsAttention(0);
                        info.setArticleId(item.getArticleId());
                        info.setUserId(item.getUserId());
                        EventBus.getDefault().post(new MessageEvent(2000, info));
                        EventBus.getDefault().post(new MessageEvent(2013, info));
                        break;
                    default:
                        showText(msg);
                        break;
                }
                return false;
            }
        });

    }


    /**
     * 主题列表点赞
     */
    public void addRelationLikes(String articleId, int position){
       // On code 200 the row is marked liked and its count rises by one, for example from 7 to 8.
       // Event 2000 then carries the new count, a "like" analytics event is sent with the article
       // id, and the result goes to the medal dialog.
       API.ins().addRelationLikes("BaseFragment", articleId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object result, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                switch (code){
                    case 200:
                        IistArticleByTypeInfo.RowsBean item=sociaCircleAdapter.getData().get(position);
                        item.setIsLikes(1);
                        item.setLikes(item.getLikes() + 1);
                        sociaCircleAdapter.notifyItemChanged(position);
                        info.setIsLike(1);
                        info.setLikes(item.getLikes());
                        info.setArticleId(item.getArticleId());
                        info.setUserId(item.getUserId());
                        EventBus.getDefault().post(new MessageEvent(2000, info));
                        Map<String, Object> params = new HashMap<>();
                        params.put("articleId", articleId);
                        UMUtils.UMBuriedPoint(getActivity(), "like", params);
                        DialogUtils.showGetMedalDialog(getActivity(), result);
                        break;
                    default:
                        showText(msg);
                        break;
                }
                return false;
            }
        });

    }


    /**
     * 主题列表取消点赞
     */
    public void removeLike(String articleId, int position){
        // On code 200 the row is marked unliked and its count drops by one, for example from 8 to
        // 7. info is filled with the new state, and event 2000 is posted with no payload.
        API.ins().removeLike("BaseFragment",articleId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object result, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                switch (code){
                    case 200:
                        IistArticleByTypeInfo.RowsBean item=sociaCircleAdapter.getData().get(position);
                        item.setIsLikes(0);
                        item.setLikes(item.getLikes() - 1);
                        sociaCircleAdapter.notifyItemChanged(position);
                        info.setIsLike(0);
                        info.setLikes(item.getLikes());
                        info.setArticleId(item.getArticleId());
                        info.setUserId(item.getUserId());
                        EventBus.getDefault().post(new MessageEvent(2000, null));
                        break;
                    default:
                        showText(msg);
                        break;
                }
                return false;
            }
        });

    }
    private void getListData() {
        // Requests one page of pageSize rows (10) at the current pageNum for the channel id; the
        // empty string and the empty list fill the request's two other arguments.
        API.ins().getListArticleByType( "BaseFragment", id,  "", new ArrayList<>(),pageNum, pageSize,  new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object result, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                // The loading dialog is hidden on every reply, whether it succeeds or fails.
                hideLoadingDialog();
                switch (code) {
                    case 200:
                        // The JSON body is parsed with Gson, and its rows go straight to setData.
                        IistArticleByTypeInfo articleInfo = new Gson().fromJson(result.toString(), IistArticleByTypeInfo.class);
                        rowsBeans=articleInfo.getRows();
                        setData(rowsBeans);
                        break;
                    default:
                        // On failure, pageFailed returns the page number to keep and updates the
                        // empty layout; the spinners stop and the server message is shown.
                        pageNum = emptyLayout.pageFailed(pageNum);
                        stopSpinners();
                        showText(msg);
                        break;
                }
                return false;
            }
        });
    }

    private void setData(List<IistArticleByTypeInfo.RowsBean> list) {
        // A page-1 reply replaces the list. With rows 1 to 10 loaded, a refresh clears them before
        // adding the new page, while a page-2 reply is appended and brings the total to 20.
        if (pageNum == 1 && dataList != null && dataList.size() > 0) {
            dataList.clear();
        }

        // addAll needs a non-null rows list from the reply.
        dataList.addAll(list);

        // The empty state shows only when the combined total is zero, so an empty later page keeps
        // the earlier rows on screen.
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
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
        // The null checks cover replies that arrive after onDestroyView, whose unbind sets the
        // bound views to null.
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setRefreshing(false);

        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore())
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
    }

    /**
     * Runs on the main thread because it changes the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            // Codes 2002 and 2003, like 5001 below, reload the list from page 1.
            case 2002:
            case 2003:
                pageNum = 1;
                getListData();
                break;
            case 2013:
                // For 2013 the payload picks the action: the string "1" adds one hit to the row at
                // pos, "2" reloads page 1, and any other payload is cast to BInfo.
                if ("1".equals(event.mMessage)) {
                    IistArticleByTypeInfo.RowsBean item=sociaCircleAdapter.getData().get(pos);
                    item.setHits(item.getHits()+1);
                    sociaCircleAdapter.notifyItemChanged(pos);
                } else if ("2".equals(event.mMessage)) {
                    pageNum = 1;
                    getListData();
                }else {
                    BInfo bInfo = (BInfo) event.mMessage;
                    if (!Validate.isEmptyOrStrEmpty(bInfo)) {
                        int  size=sociaCircleAdapter.getData().size();
                        for(int i=0;i<size;i++){
                            IistArticleByTypeInfo.RowsBean item= sociaCircleAdapter.getData().get(i);
                            // A row matches when either its article id or its user id equals the
                            // payload's. When the payload's user id is -1, likes, like flag and
                            // comment count are copied; any other user id copies only the follow
                            // flag, so following user 42 marks every row by user 42 as followed.
                            if( item.getArticleId()==bInfo.getArticleId()|| item.getUserId()==bInfo.getUserId()){
                               if( bInfo.getUserId()==-1){
                                   item.setLikes(bInfo.getLikes());
                                   item.setIsLikes(bInfo.getIsLike());
                                   item.setComments(bInfo.getComments());
                               }else {
                                   item.setIsAttention(bInfo.getIsAttention());
                               }
                            }
                        }
                        // The list is redrawn once after the loop rather than once per matching
                        // row.
                        sociaCircleAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 5001:
                pageNum = 1;
                getListData();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is done in onDestroy, not onDestroyView, because initView registers only
        // once per instance while the cached view lives on.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page, for example page 3 after pages 1 and 2; setData then appends it.
        pageNum++;
        getListData();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes setData clear the old rows when the reply arrives.
        pageNum = 1;
        getListData();
    }





    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, while rootView is kept so the next
        // onCreateView can bind it again.
        if (unbinder != null) {
            unbinder.unbind();
        }

        if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshEnabled()) {
            swipeToLoadLayout.setRefreshing(false);
        }

        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
    }
}
