/*
 * Shows a paged list of notifications from the server, with pull-to-refresh and load-more.
 * initData sets up the swipe layout, title bar, empty and error view and adapter, then asks for
 * page 1. onRefresh, onLoadMore, the empty and error buttons and a matching EventBus message all
 * call getListData; its callback parses the rows and passes them to setData. pageNum is shared
 * state: it is set before each request and read again in setData to choose between replacing and
 * appending. A change between request and reply would make that choice wrong. Tapping a row opens
 * another screen with that row attached.
 */
package com.prirazo.declutterclient.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.me.SystemNotificationAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.me.SystemNotificationInfo;
import com.prirazo.declutterclient.config.UserConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：系统通知</p>
 */
public class SystemNotificationActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Wraps the swipe layout and switches it between content, empty and error states; it is
     * created in initData, so it cannot be used before that runs.
     */
    private EmptyLayout emptyLayout;
    /**
     * One-based page index: page 1 replaces the list and higher pages append to it.
     */
    private int pageNum;
    /**
     * Rows asked for per request, so page 2 covers rows 11 to 20.
     */
    private int pageSize = 10;
    SystemNotificationAdapter adapter;
    /**
     * Holds the rows of the latest first page; later pages go into the adapter only and are never
     * added here.
     */
    List<SystemNotificationInfo.RowsBean> dataList = new ArrayList<>();
    /**
     * Rows of the most recent successful response, whatever page it was.
     */
    List<SystemNotificationInfo.RowsBean> rowsBeans = new ArrayList<>();

    /**
     * Created with the thread that builds the activity, so posted tasks run on the main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zwnotice;
    }

    @Override
    public void initView() {

        topBar.setTitle_text("系统通知");
    }

    @Override
    public void initData() {
        // Stores the same number that onMessageEvent compares against.
        PreferenceHelper.getInstance().putInt("keydown", 2022);
        pageNum = 1;
        // EventBus throws when the same subscriber registers twice, so the check lets initData run
        // again safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);

        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onSearchClick() {

            }

            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });

        // Hidden at the start of every response callback, on success and on failure alike.
        showLoadingDialog();
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nonews);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        emptyLayout.setEmptyText("空空如也，没有任何消息！","");
        // The empty and error buttons retry with the current pageNum and do not reset it to 1.
        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListData();
            }
        });
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListData();
            }
        });

        recyview.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows; rows arrive only through setData.
        adapter = new SystemNotificationAdapter(R.layout.item_sysnotification, new ArrayList<>());
        recyview.setAdapter(adapter);

        // pageNum is already 1 here, so this fetch replaces the list.
        getListData();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle=new Bundle();
                bundle.putString("jumpType","1");
                bundle.putString("userId",String.valueOf(UserConfig.getUser().getUserId()));
                // Reads from the adapter's own data, which includes appended pages, so a tap on
                // row 15 still finds that row.
                bundle.putSerializable("medalInfo",SystemNotificationActivity.this.adapter.getData().get(position));
                ActivityUtils.jump(SystemNotificationActivity.this, MyMedalActivity.class,-1,bundle);

            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onLoadMore() {
        // From page 1 this moves to page 2; setData then appends instead of replacing.
        pageNum++;
        getListData();

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes setData clear the list and rebuild it from the reply.
        pageNum = 1;
        getListData();

    }



    /**
     * Fetches page pageNum with pageSize rows; the reply is handled on the callback below and only
     * reaches setData on code 200.
     */
    public void getListData() {
        API.ins().getListAppNotice(TAG,pageNum, pageSize,new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {

                hideLoadingDialog();
                // Only code 200 is parsed. Any other code shows the server message and stops
                // both spinners; a failed load-more takes its page back and keeps the list, a
                // failed page 1 shows the error view.
                if(code==200){
                    // Builds the bean from the response text and keeps only its row list.
                    SystemNotificationInfo info=new Gson().fromJson(response.toString(),SystemNotificationInfo.class);
                    rowsBeans=info.getRows();
                    setData(rowsBeans);
                } else {
                    pageNum = emptyLayout.pageFailed(pageNum);
                    if (swipeToLoadLayout != null) {
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                    showText(message);
                }
                return false;
            }
        });

    }

    /**
     * Page 1 clears dataList, refills it and replaces the adapter's data. Other pages append to
     * the adapter. Either way the spinners are stopped afterwards.
     */
    public void setData(List<SystemNotificationInfo.RowsBean> list){


        if(pageNum ==1){
            if(dataList!=null&&dataList.size()>0){
                dataList.clear();
            }
            dataList.addAll(list);
            adapter.replaceData(dataList);
            // Whether to show the empty view depends on the new page alone, so an empty first page
            // shows the empty image.
            if (list != null && list.size() > 0) {
                emptyLayout.showContent();
            } else {
                emptyLayout.showEmpty();
            }
        } else {
            adapter.addData(list);
        }

        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            // A zero delay still queues the reset behind the work the main thread is doing now
            // instead of running it at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0L);
        }

    }

    /**
     * 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other event is ignored; this one reloads from page 1 and discards the pages loaded
        // so far.
        if (event.what == 2022) {
            pageNum = 1;
            getListData();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happened in initData, so this guard covers an activity destroyed before it
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
