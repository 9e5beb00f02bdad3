/*
 * Shows the people who follow the current user as a paged list with pull-to-refresh and load-more,
 * and lets the user follow each one back or unfollow them. initView wires the top bar, the refresh
 * layout, the empty and error view and the adapter, registers with EventBus, and then loads page
 * 1. getData fetches one page; setData either replaces the rows (page 1) or appends them (later
 * pages). The follow buttons go through addAttention or removeAttention, which flip the tapped
 * row's isEachFocus flag and redraw it. A successful change sets isOperation, and onDestroy checks
 * that flag.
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
import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.me.FansAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.me.FocusListInfo;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.EventMsgUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的粉丝
 */
public class FansActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recyview)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private EmptyLayout emptyLayout;
    /**
     * Holds only the rows of the last page received, since getData reassigns it; the adapter owns
     * the full list on screen.
     */
    private List<FocusListInfo.RowsBean> dataList = new ArrayList<FocusListInfo.RowsBean>();
    /**
     * 1-based page index. Refresh and the error retry set it to 1, onLoadMore increments it, and a
     * failed load-more takes it back.
     */
    private int pageNum;
    /**
     * Rows requested per page; a load-more asks the server for the next block of this size.
     */
    private int pageSize = 10;
    FansAdapter adapter;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there.
     */
    private Handler mHandler = new Handler();
    FocusListInfo fInfo = new FocusListInfo();
    /**
     * pos and rowsBean record the row last tapped. Each follow request keeps its own row, which its
     * reply updates wherever that row now is in the list.
     */
    private int pos;
    private FocusListInfo.RowsBean rowsBean;
    /**
     * Becomes true after any successful follow or unfollow and is never reset, so onDestroy sends
     * its updates at most once, however many changes were made.
     */
    private Boolean isOperation =false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        PreferenceHelper.getInstance().putInt("keydown", 2014);
        pageNum = 1;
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

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        //加载中
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nocollection);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after an error always restarts from page 1.
                pageNum = 1;
                getData();
            }
        });
        emptyLayout.setEmptyText("还没有人关注你", "");

        //初始化列表
        swipeTarget.setLayoutManager(new LinearLayoutManager(FansActivity.this));
        // The adapter starts empty; rows reach it only through setData.
        adapter = new FansAdapter(R.layout.item_follow, new ArrayList<>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is taken from the adapter's own data, which holds every loaded page, not
                // from dataList.
                rowsBean = (FocusListInfo.RowsBean) adapter.getData().get(position);
                pos = position;
                switch (view.getId()) {
                    case R.id.lay_atten: //关注
                        // 如果已互相关注，就弹出取消关注的提示
                        if (rowsBean.getIsEachFocus()==1) {
                            quitFollowDialog();
                        } else {
                            addAttention();
                        }
                        break;

                    case R.id.icon_article:  //进入个人主页
                        Bundle bundle = new Bundle();
                        // The Bundle carries strings only, so the id is converted with
                        // String.valueOf.
                        bundle.putString("userId", String.valueOf(rowsBean.getUserId()));
                        bundle.putString("type", "2");
                        bundle.putString("refresh", "1");
                        ActivityUtils.jump(FansActivity.this, PersonPageActivity.class, -1, bundle);
                        break;
                }
            }
        });
        swipeTarget.setAdapter(adapter);
        getData();
    }

    public void getData() {
        API.ins().getFansList(TAG, pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // When isFromCache is set, the same request is sent again with the unchanged pageNum,
                // with no retry limit.
                if (isFromCache) {
                    getData();
                } else {
                    // Any non-200 code goes to the error branch, which shows the server message
                    // and stops both spinners.
                    if (code == 200) {
                        fInfo = new Gson().fromJson(data.toString(), FocusListInfo.class);
                        // The response is parsed fresh for each page, so fInfo and dataList
                        // describe this page alone.
                        dataList = fInfo.getRows();
                        setData(dataList);
                    } else {
                        showText(message);
                        // pageFailed's return value replaces pageNum.
                        pageNum = emptyLayout.pageFailed(pageNum);
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                }
                return false;
            }
        });
    }

    private void setData(List<FocusListInfo.RowsBean> list) {
        // For example, with pageNum 1 and 10 rows returned, the list is replaced; with pageNum 2
        // and 10 rows, they are appended, making 20. An empty first page shows the empty view
        // instead.
        if (pageNum == 1) {
            if (list != null && list.size() > 0) {
                emptyLayout.showContent();
                adapter.replaceData(list);
            } else {
                emptyLayout.showEmpty();
            }
        } else {
            adapter.addData(list);
        }
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        // Ending load-more is posted, not called directly, so it runs after this callback returns.
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
    }

    /**
     * 弹出取消关注确认
     */
    private void quitFollowDialog() {
        TipDialog dialog = new TipDialog(mContext);
        // The confirmation text names the fan; only button2 goes on to removeAttention.
        dialog.setTextDes("确定不再关注" + rowsBean.getNickName() + "吗？");
        dialog.setButton2(mContext.getString(R.string.action_nofollow), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                removeAttention();
                dialog.dismiss();
            }
        });
        dialog.setButton1(mContext.getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //添加关注
    public void addAttention() {
        // The row is captured now, because rowsBean can change if another row is tapped before the
        // reply arrives.
        final FocusListInfo.RowsBean row = rowsBean;
        API.ins().addAttention(TAG, String.valueOf(row.getUserId()), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (isFromCache) {
                    addAttention();
                } else {
                    if (code == 200) {
                        // Setting 1 marks the follow as mutual, so the next tap on this row opens
                        // the unfollow dialog.
                        row.setIsEachFocus(1);
                        adapter.notifyItemChanged(adapter.getData().indexOf(row));
                        showText("已关注该用户");
                        isOperation =true;
                        // The raw response data is handed on to the medal dialog unparsed.
                        DialogUtils.showGetMedalDialog(FansActivity.this,data);
                    } else {
                        showText(message);
                    }
                }
                return false;
            }
        });
    }

    //取消关注
    public void removeAttention() {
        final FocusListInfo.RowsBean row = rowsBean;
        API.ins().removeAttention(TAG, String.valueOf(row.getUserId()), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (isFromCache) {
                    removeAttention();
                } else {
                    if (code == 200) {
                        // Setting 0 means the next tap on this row follows again without a dialog.
                        row.setIsEachFocus(0);
                        adapter.notifyItemChanged(adapter.getData().indexOf(row));
                        isOperation =true;
                    } else {
                        showText(message);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        /**释放资源*/
        super.onDestroy();
        // The update messages go out only if something changed while the screen was open.
        if (isOperation) {
            EventMsgUtils.updataMe();
            EventMsgUtils.updataMain();
        }
        //销毁事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收 EventBus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.what) {
            // Both codes reload from page 1, so setData replaces the rows.
            case 2014:
                onRefresh();
                break;
            case 3004:
                onRefresh();
                break;
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Each load-more asks for the next page: after two of them, pageNum is 3.
        pageNum++;
        getData();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        pageNum = 1;
        getData();
    }
}
