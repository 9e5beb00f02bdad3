/*
 * Shows a paged list of notices in a RecyclerView wrapped by a SwipeToLoadLayout. Pull-to-refresh
 * resets pageNum to 1 and load-more increments it, then getListData requests that page. Its
 * callback parses a 200 response with Gson and passes the rows to setData, which replaces the list
 * on page 1 and appends on later pages. pageNum is shared state that refresh, load-more, event
 * 2017 and the empty/error buttons all rely on when they fetch. Tapping an updated notice that is
 * not deleted opens PublishArticlesActivity with a PublishInfo built from that row. EventBus
 * registration happens in initView and is undone in onDestroy.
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
import com.prirazo.declutterclient.activity.home.PublishArticlesActivity;
import com.prirazo.declutterclient.adapter.me.ZwNoticeAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.home.PublishInfo;
import com.prirazo.declutterclient.bean.me.DepotNoticeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepotNoticeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private EmptyLayout emptyLayout;
    /**
     * 1-based page index sent with each request; setData checks for 1 to decide between replacing
     * and appending.
     */
    private int pageNum;
    private int pageSize = 10;
    ZwNoticeAdapter adapter;
    /**
     * Holds only the rows from the most recent page-1 load, because later pages are added straight
     * to the adapter.
     */
    List<DepotNoticeInfo.RowsBean> dataList = new ArrayList<>();
    /**
     * Overwritten with each response's rows before they are handed to setData.
     */
    List<DepotNoticeInfo.RowsBean> rowsBeans = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * Set to the tapped row's position when the editor is opened; -1 until then.
     */
    private int pos=-1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zwnotice;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Writes 2017 under "keydown" in preferences; 2017 is also the event code that
        // onMessageEvent treats as a reload.
        PreferenceHelper.getInstance().putInt("keydown", 2017);
        pageNum = 1;
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
        // The callback in getListData hides this dialog on both success and failure.
        showLoadingDialog();
        // Empty and error states are shown in place of swipeToLoadLayout, and both buttons refetch
        // with the current pageNum.
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nonews);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        emptyLayout.setEmptyText("空空如也，没有任何消息！", "");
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
        recyview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZwNoticeAdapter(R.layout.item_zwnotice, new ArrayList<>());
        recyview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter rather than dataList, because after a load-more the
                // adapter holds rows that dataList does not.
                DepotNoticeInfo.RowsBean rowsBean = DepotNoticeActivity.this.adapter.getData().get(position);
                // Rows whose getUpdated is false ignore taps; deleted rows only show a toast.
                if(rowsBean.getUpdated()){
                    if(rowsBean.getDeleted()){
                        showText("该文章已删除");
                    }else{
                        pos=position;
                        Bundle bundle = new Bundle();
                        PublishInfo publishInfo = new PublishInfo();
                        publishInfo.setArticleId(rowsBean.getArticleId());
                        publishInfo.setTitle(rowsBean.getInnerTitle());
                        publishInfo.setHtml(rowsBean.getContent());
                        publishInfo.setImage(rowsBean.getCoverHtml());
                        publishInfo.setTypeId(rowsBean.getTypeId());
                        publishInfo.setTypeName(rowsBean.getTypeName());
                        publishInfo.setThumbnailUrl(rowsBean.getThumbnailUrl());
                        publishInfo.setSubRelationArticletags(rowsBean.getSubRelationArticletags());
                        bundle.putSerializable("data", publishInfo);
                        bundle.putString("operationType", "1");
                        ActivityUtils.jump(DepotNoticeActivity.this, PublishArticlesActivity.class, -1, bundle);
                    }
                }
            }
        });
        getListData();
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLoadMore() {
        // Incremented before the fetch; on failure, pageFailed's return value replaces pageNum.
        pageNum++;
        getListData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getListData();
    }

    public void getListData() {
        API.ins().getNoticeList(TAG, pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                hideLoadingDialog();
                // Only code 200 is parsed; data.toString() must be JSON that maps to
                // DepotNoticeInfo.
                if (code == 200) {
                    DepotNoticeInfo listInfo = new Gson().fromJson(data.toString(), DepotNoticeInfo.class);
                    rowsBeans = listInfo.getRows();
                    setData(rowsBeans);
                } else {
                    // Both swipe indicators are stopped here, because setData, which normally
                    // stops them, is not called on failure.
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

    public void setData(List<DepotNoticeInfo.RowsBean> rowsBeans) {
        // Example: a refresh returning 10 rows clears dataList, adds the 10 and replaces the
        // adapter data; load-more on page 2 with 10 rows then gives the adapter 20 while dataList
        // keeps 10.
        if (pageNum == 1) {
            if (dataList != null && dataList.size() > 0) {
                dataList.clear();
            }
            dataList.addAll(rowsBeans);
            adapter.replaceData(dataList);
            if ((rowsBeans != null && rowsBeans.size() > 0)) {
                emptyLayout.showContent();
            } else {
                emptyLayout.showEmpty();
            }
        } else {
            // An empty later page adds nothing and does not turn off load-more.
            adapter.addData(rowsBeans);
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        // Load-more is stopped through a zero-delay post, so it takes effect on a later pass of
        // the main looper, not within this callback.
        if (swipeToLoadLayout != null) {
            if (swipeToLoadLayout.isLoadingMore()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 2017 reloads from page 1, 2021 only shows a toast, and any other code is ignored.
        switch (messageEvent.what) {
            case 2017:
                pageNum = 1;
                getListData();
                break;
            case 2021://提交成功
                showText("已提交，文章进入审核中");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus keeps no reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
