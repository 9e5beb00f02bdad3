/*
 * Shows a list of course rows in a RecyclerView inside a SwipeToLoadLayout, with an EmptyLayout
 * for its states. setData fills the list with ten locally built SearchInfoResult items; it is
 * called by initView and by the error button, since onRefresh and onLoadMore have empty bodies.
 * Both child buttons in each row open the same confirmation dialog, whose two buttons only dismiss
 * it. The activity registers with EventBus in initView and unregisters in onDestroy, and
 * onMessageEvent has no cases.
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
import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.me.MyCourseAdapter;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.result.SearchInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的课程
 */

public class MyCourseActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recyview)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    MyCourseAdapter adapter;

    /**
     * Created in initView if null and refilled in place by setData.
     */
    private List<SearchInfoResult> dataList;
    private EmptyLayout emptyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycourse;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {}


            @Override
            public void onSearchClick() {}
        });
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (dataList == null)
            dataList = new ArrayList<>();
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.mipmap.icon_empty);
        emptyLayout.setErrorDrawable(R.drawable.icon_error_network);
        // The error button rebuilds the same local rows instead of retrying a request.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
        emptyLayout.setEmptyText(getResources().getString(R.string.empty_string),"");
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCourseAdapter(R.layout.item_mycourse, new ArrayList<SearchInfoResult>());
        // tev_topay and tev_cancelorder lead to the same dialog, and the row position is not used.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tev_topay:
                        quitFollowDialog();
                        break;
                    case R.id.tev_cancelorder:
                        quitFollowDialog();
                        break;
                }
            }
        });
        swipeTarget.setAdapter(adapter);
        setData();
    }

    /**
     * Clears the list and adds ten items whose content is "0" to "9"; even indices 0, 2, 4, 6 and
     * 8 get showType 2, while odd ones keep the default.
     */
    private void setData() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        for (int i = 0; i < 10; i++) {
            SearchInfoResult data = new SearchInfoResult();
            if (i % 2 == 0) {
                data.setShowType(2);
            }
            data.setContent("" + i);
            dataList.add(data);
        }
        // The loop has just added ten items, so this branch shows the content and replaceData
        // hands the list to the adapter.
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
            adapter.replaceData(dataList);
        } else {
            emptyLayout.showEmpty();
        }
        // Turns off the refresh indicator after the list is rebuilt.
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setRefreshing(false);
    }


    @Override
    public void onClick(View v) {}

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {}

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {}

    private void quitFollowDialog() {
        // Button 2 is the confirm button and button 1 the cancel button; both listeners only
        // dismiss the dialog.
        final TipDialog	dialog = new TipDialog( mContext);
        dialog.setTextDes("确定取消关注");
        dialog.setButton2( mContext.getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setButton1( mContext.getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The switch has no cases, so every event that arrives is ignored.
        switch (event.what) {
        }
    }
}
