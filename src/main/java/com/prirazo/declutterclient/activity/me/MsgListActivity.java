/*
 * Shows a paged list of message rows from API.myNewsList, with pull-to-refresh and load-more on a
 * SwipeToLoadLayout and an EmptyLayout for the loading, empty and error states. initView wires the
 * listeners, builds the adapter and fetches page 1. getListData sends the request and passes the
 * parsed rows to setData, which replaces the list on page 1 and appends on later pages. The shared
 * state is pageNum: onRefresh and event 2016 reset it to 1, onLoadMore increments it before
 * fetching, and a failed response replaces it with what emptyLayout.pageFailed returns. The
 * activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.prirazo.declutterclient.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.adapter.me.MsgListAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.me.MyNewsListInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表
 */
public class MsgListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.wrapRecyClerview_list)
    WrapRecyclerView wrapRecyClerviewList;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.topBar)
    TopBar topBar;

    MsgListAdapter adapter;
    /**
     * Holds only the rows of page 1; later pages go straight into the adapter through addData, so
     * after a load-more this list is shorter than what is shown.
     */
    List<MyNewsListInfo.RowsBean> dataList = new ArrayList<>();
    private EmptyLayout emptyLayout;
    /**
     * One-based page index sent with each request; set to 1 in initView.
     */
    private int pageNum;
    private int pageSize = 10;
    /**
     * Rows of the most recent successful response, replaced on every code-200 callback.
     */
    List<MyNewsListInfo.RowsBean> rowsBeans = new ArrayList<>();

    /**
     * Used by setData to defer stopping the load-more indicator.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msglist;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        // Stores 2016 under "keydown", the same value that onMessageEvent matches against
        // event.what.
        PreferenceHelper.getInstance().putInt("keydown", 2016);
        pageNum = 1;
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when it already exists.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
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
        // The EmptyLayout wraps swipeToLoadLayout and stays in its loading state until setData or
        // a failed response changes it.
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nonews);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        // Both the empty and error buttons retry with the current pageNum; on page 1 that reloads
        // the first page.
        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData();
            }
        });
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData();
            }
        });
        wrapRecyClerviewList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows only arrive through replaceData or addData in setData.
        adapter = new MsgListAdapter(R.layout.item_msglist, new ArrayList<MyNewsListInfo.RowsBean>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyNewsListInfo.RowsBean rowsBean = (MyNewsListInfo.RowsBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // msgType 1, 2 or 3 opens the article unless it is deleted or checkStatus is 1 or
                // 2; msgType 4 opens the sender's page; any other type does nothing. For example,
                // msgType 2, not deleted and checkStatus 0 opens DetialActivity with articleId and
                // type "3".
                if (rowsBean.getMsgType() == 1 || rowsBean.getMsgType() == 2 || rowsBean.getMsgType() == 3) {
                    if (rowsBean.getDeleted()) {
                        showText("该文章已被删除");
                    } else {
                        if (rowsBean.getCheckStatus() == 2 || rowsBean.getCheckStatus() == 1) {
                            showText("文章审核中");
                        } else {
                            bundle.putString("articleId", String.valueOf(rowsBean.getArticleId()));
                            bundle.putString("type", "3");
                            ActivityUtils.jump(MsgListActivity.this, DetialActivity.class, -1, bundle);
                        }
                    }
                } else if (rowsBean.getMsgType() == 4) {//跳转用户的个人主页
                    // The sender id is sent as a string together with type "2", as in the
                    // child-click handler below.
                    bundle.putString("userId", String.valueOf(rowsBean.getSendUserId()));
                    bundle.putString("type", "2");
                    ActivityUtils.jump(MsgListActivity.this, PersonPageActivity.class, -1, bundle);
                }
            }
        });
        // A tap on the frlay_article child opens the sender's page whatever the row's msgType.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyNewsListInfo.RowsBean rowsBean = (MyNewsListInfo.RowsBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.frlay_article:
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", String.valueOf(rowsBean.getSendUserId()));
                        bundle.putString("type", "2");
                        ActivityUtils.jump(MsgListActivity.this, PersonPageActivity.class, -1, bundle);
                        break;
                }
            }
        });
        wrapRecyClerviewList.setAdapter(adapter);
        getListData();
        emptyLayout.setEmptyText( "空空如也，没有任何消息！","");
        // Turns off the refresh indicator in case it was shown.
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Fetches page pageNum. On isFromCache the same page is asked for again from inside the callback.
     * Only code 200 is parsed into rows. Any other code shows errMsg and stops both indicators; on
     * page 1 it also shows the error state.
     */
    public void getListData() {
        // TAG is passed along with the request; pageNum is read when the call is made, so it must
        // be set before calling this method.
        API.ins().myNewsList(TAG, pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String errMsg, int flag, boolean isCache, boolean isFromCache) {
                // The loading dialog is hidden on every callback, whether the response is cached,
                // successful or failed.
                hideLoadingDialog();
                if (isFromCache) {
                    getListData();
                } else {
                    if (code == 200) {
                        // The response is turned into a string and parsed as JSON into
                        // MyNewsListInfo; only its rows are used.
                        MyNewsListInfo myNewsListInfo = new Gson().fromJson(response.toString(), MyNewsListInfo.class);
                        rowsBeans = myNewsListInfo.getRows();
                        setData(rowsBeans);
                    } else {
                        // The next onLoadMore increments whatever pageFailed returns, not the page
                        // that was requested.
                        pageNum = emptyLayout.pageFailed(pageNum);
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        showText(errMsg);
                    }
                }
                return false;
            }
        });
    }

    /**
     * On page 1 it resets dataList and replaces the adapter contents; otherwise it appends. For
     * example, with pageSize 10, a load-more moves pageNum from 1 to 2 and a full response adds 10
     * rows, so 20 are shown.
     */
    public void setData(List<MyNewsListInfo.RowsBean> myNewsListInfos) {
        if (pageNum == 1) {//第一页，刷新数据
            if (dataList != null && dataList.size() > 0)
                dataList.clear();
            dataList.addAll(myNewsListInfos);
            adapter.replaceData(dataList);
            // The empty state is decided from the new page only; an empty first page shows the "no
            // messages" text set in initView.
            if (myNewsListInfos != null && myNewsListInfos.size() > 0)
                emptyLayout.showContent();
            else
                emptyLayout.showEmpty();
        } else {
            // Appended rows are not copied into dataList.
            adapter.addData(myNewsListInfos);
        }
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setRefreshing(false);
        // setLoadingMore(false) is posted with zero delay, so it runs on a later main-thread pass
        // instead of inside this callback.
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onLoadMore() {
        // Incremented before the request, so after page 1 the next call asks for page 2.
        pageNum++;
        getListData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only event 2016 is handled; it reloads from page 1 and replaces the list.
        if (event.what == 2016) {
            pageNum = 1;
            getListData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus drops its reference when the activity
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
