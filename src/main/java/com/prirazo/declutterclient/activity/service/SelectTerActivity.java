/*
 * Shows a list screen whose RecyclerView sits in a refresh and load-more layout with an
 * EmptyLayout, and fills it with sample SearchInfoResult items. initView sets up the top bar,
 * registers with EventBus and creates the list. It then configures the loading, empty and error
 * states and calls setData, which rebuilds dataList and hands it to the adapter. The error button
 * reruns setData. From initView until onDestroy the activity stays registered with the default
 * EventBus and receives MessageEvent posts on the main thread.
 */
package com.prirazo.declutterclient.activity.service;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.service.SelectTerAdapter;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.result.SearchInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTerActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Switches the area around swipeToLoadLayout between the loading, content, empty and error
     * views.
     */
    private EmptyLayout emptyLayout;
    SelectTerAdapter adapter;
    /**
     * The list that setData clears and refills. initView creates it before the first setData call,
     * which needs it to be non-null.
     */
    private List<SearchInfoResult> dataList;
    @Override
    public void initView() {
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                SelectTerActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSearchClick() {

            }
        });
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        // The loading view stays up until setData switches to either the content view or the empty
        // view.
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.mipmap.icon_empty);
        emptyLayout.setErrorDrawable(R.drawable.icon_error_network);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
        emptyLayout.setEmptyText(getResources().getString(R.string.empty_string), "");
        recyview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list. setData replaces its contents.
        adapter = new SelectTerAdapter(R.layout.item_searchter, new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyview.setAdapter(adapter);
        setData();
    }
    // Fills the list with ten sample entries; every second one uses show type 2.
    private void setData() {

        // Clearing first means a rerun, such as from the error button, yields ten items again
        // rather than twenty.
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        for (int i = 0; i < 10; i++) {
            SearchInfoResult result = new SearchInfoResult();
            // Even indices 0, 2, 4, 6 and 8 get show type 2, and the odd ones keep
            // SearchInfoResult's default. Content is the index as text, "0" to "9".
            if (i % 2 == 0){
                result.setShowType(2);
            }
            result.setContent(i + "");
            dataList.add(result);
        }
        // When the list has items, the content view is shown and the adapter gets the list.
        // Otherwise the empty view is shown.
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
            adapter.replaceData(dataList);
        } else {
            emptyLayout.showEmpty();
        }
        // Ends any pull-to-refresh animation once the data is in place.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectter;
    }

    @Override
    public void initData() {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    public void onClick(View v) {

    }
    @OnClick({R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if still registered, matching the check in initView, so no events reach
        // a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {

    }
    @Override
    public void onLoadMore() {

    }
}
