/*
 * Shows the user's saved addresses as a paged list with pull to refresh, load more, and edit, add
 * and delete actions. getData asks the server for page pageNum of pageSize rows. onRefresh resets
 * to page 1, onLoadMore moves to the next page, and setData replaces the list for page 1 and
 * appends for later pages. EmptyLayout shows a loading, empty or error view around the list. Edit
 * and add open EditAddressActivity with type "1" or "2". EventBus messages 4001 and 4002 either
 * drop the last clicked row or reload the list from page 1.
 */
package com.prirazo.declutterclient.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.me.AddressListAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.me.AddressListInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置 - 地址管理
 */
public class AddressListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recyview)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tev_add)
    TextView tevAdd;
    private List<AddressListInfo.RowsBean> dataList = new ArrayList<>();
    private EmptyLayout emptyLayout;
    /**
     * Number of rows asked for in each request.
     */
    private int pageSize = 10;
    /**
     * Page numbers start at 1; page 1 replaces the adapter data and higher pages are appended to
     * it.
     */
    private int pageNum = 1;
    /**
     * Created on the thread that builds the activity, and used to post the load-more stop to that
     * thread's queue.
     */
    private Handler mHandler = new Handler();
    AddressListAdapter adapter;
    /**
     * Holds the rows of the most recently parsed page.
     */
    List<AddressListInfo.RowsBean> rowsBeans = new ArrayList<>();
    /**
     * Index of the last item whose edit or delete button was tapped; message 4001 removes whatever
     * row is at this index when it arrives.
     */
    private int pos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addresslist;
    }

    @Override
    public void initView() {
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

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null)
            dataList = new ArrayList<>();
        //下拉刷新、加载更多
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        //空布局
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        // The loading view stays up until the first response switches it to content, empty or
        // error.
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nogps);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the error view always starts again at page 1.
                pageNum = 1;
                getData();
            }
        });
        emptyLayout.setEmptyText("还没有添加任何地址", "");

        //设置recylerview，并初始化adapter
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressListAdapter(R.layout.item_address, new ArrayList<>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Saved before the switch, so a tap on either edit or delete updates pos.
                pos = position;
                switch (view.getId()) {
                    case R.id.img_edit:
                        //跳转编辑界面
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        // The row is taken from the adapter's current data, which is the list on
                        // screen.
                        bundle.putSerializable("addInfo", AddressListActivity.this.adapter.getData().get(position));
                        ActivityUtils.jump(mContext, EditAddressActivity.class, -1, bundle);
                        break;
                    case R.id.tev_delect:
                        //弹框 确定要删除此地址
                        delectDialog(position);
                        break;
                }

            }
        });
        swipeTarget.setAdapter(adapter);
        // First request at start, for page 1.
        getData();
    }

    /**
     * 地址列表
     */
    public void getData() {
        API.ins().addressList(TAG, pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // Only code 200 is parsed. When isFromCache is set, the same page is requested again
                // with no limit on attempts. Any other failure takes a failed load-more's page
                // back and keeps the list, shows the error view for page 1, and stops both
                // spinners.
                if (code == 200) {
                    // Rows come from the "rows" list of the parsed response; the empty or content
                    // choice is made later in setData.
                    AddressListInfo addressListInfo = new Gson().fromJson(response.toString(), AddressListInfo.class);
                    rowsBeans = addressListInfo.getRows();
                    setData(rowsBeans);
                } else if (isFromCache) {
                    getData();
                } else {
                    pageNum = emptyLayout.pageFailed(pageNum);
                    if (swipeToLoadLayout != null) {
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }
                return false;
            }
        });
    }

    private void setData(List<AddressListInfo.RowsBean> dataList) {
        // Example: a refresh sets pageNum to 1 and replaces the list with up to 10 rows; one
        // load-more sets it to 2 and appends the next rows.
        if (pageNum == 1) {
            // A null or empty first page shows the empty view, while an empty later page only
            // appends nothing and keeps the current content.
            if (dataList != null && dataList.size() > 0) {
                emptyLayout.showContent();
                adapter.replaceData(dataList);
            } else {
                emptyLayout.showEmpty();
            }
        } else {
            adapter.addData(dataList);
        }
        if (swipeToLoadLayout != null) {
            // The refresh spinner is stopped after every successful response, whether it was a
            // refresh or a load-more.
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            // With a delay of 0 the load-more stop is only queued, so it runs on a later turn of
            // the message loop, not inside this callback.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
    }


    /**
     * 删除地址
     */
    public void deleteAddress(final int position) {
        // The id is read from the row at the given position and sent as a string.
        String addrId = String.valueOf(adapter.getData().get(position).getAddrId());
        API.ins().deleteAddress(TAG, addrId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (isFromCache) {
                    // When isFromCache is set, the delete is retried for the same position with no
                    // limit on attempts.
                    deleteAddress(position);
                } else {
                    if (code == 200) {
                        // On success only the local row is removed, and the list is not reloaded
                        // from the server.
                        adapter.remove(position);
                    } else {
                        showText(message);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 删除地址确定弹窗
     */
    private void delectDialog(final int position) {
        // The cancel button only closes the dialog. The delete button starts the request and
        // closes the dialog right away, without waiting for the reply.
        TipDialog mTipDialog = new TipDialog(mContext);
        mTipDialog.setTextDes("确定要删除此地址？");
        mTipDialog.setButton2("取消", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        mTipDialog.setButton1("删除", new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                deleteAddress(position);
                dialog.dismiss();
            }
        });
        mTipDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 is shown, pageNum becomes 2 and page 2 is requested.
        pageNum = pageNum + 1;
        getData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getData();
    }

    @OnClick(R.id.tev_add)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // Type "2" opens the editor with no "addInfo", unlike the edit path, which sends type "1"
        // and the row.
        bundle.putString("type", "2");
        ActivityUtils.jump(mContext, EditAddressActivity.class, -1,bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        //地址删除后移除该项，地址更新后重新加载列表
        switch (messageEvent.what) {
            case 4001:
                adapter.remove(pos);
                break;
            case 4002:
                pageNum = 1;
                getData();
                break;
        }
    }
}
