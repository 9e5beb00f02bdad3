/*
 * Shows an interaction list screen with a title bar, a pull-to-refresh layout and an empty/error
 * view. initView fills the adapter from a local list of three strings, so the content view is
 * shown and the refresh spinner is stopped at once, with no request made. Tapping any row calls
 * ViewGT.InteractionActivity with this activity. The screen registers with EventBus in initView
 * and unregisters in onDestroy.
 */
package com.prirazo.declutterclient.activity.me;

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
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.me.InteractionAdapter;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.utils.ViewGT;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe：我的互动
 */
public class InteractionActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.wrapRecyClerview_list)
    RecyclerView wrapRecyClerviewList;

    @BindView(R.id.topBar)
    TopBar topBar;
    InteractionAdapter adapter;
    List<String> dataList;
    private EmptyLayout emptyLayout;

    public InteractionActivity() {
    }

    @Override
    public void initView() {
        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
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
        // The layout starts in the loading state, and the check further down switches it to
        // content or empty within the same call.
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.mipmap.icon_empty);
        emptyLayout.setErrorDrawable(R.drawable.icon_error_network);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData();
            }
        });
        // dataList is filled before the size check below, so with three entries the branch that
        // shows the empty view is not taken.
        dataList = new ArrayList<>();
        dataList.add("1");
        dataList.add("2");
        dataList.add("3");
        wrapRecyClerviewList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets its own empty list, and replaceData below loads the three entries into
        // it.
        adapter = new InteractionAdapter(R.layout.item_interaction, new ArrayList<String>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViewGT.InteractionActivity(InteractionActivity.this);
            }
        });
        wrapRecyClerviewList.setAdapter(adapter);
        emptyLayout.setEmptyText(getResources().getString(R.string.empty_string), "");
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
            adapter.replaceData(dataList);
            adapter.notifyDataSetChanged();
        } else {
            emptyLayout.showEmpty();

        }
        // Refreshing is turned off here because the list is already complete when initView
        // returns.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interaction;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initView so that EventBus keeps no reference to the
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    public void getListData() {

    }
}
