/*
 * Shows a paged list of followed users, where each row can be unfollowed, followed again or
 * opened. initView wires the title bar, pull-to-refresh, load-more and the empty/error view.
 * getData then fetches page pageNum, and setData either replaces the adapter's rows on page 1 or
 * appends them on later pages. Follow and unfollow replies update one row's isFocus flag in place
 * and set isOperation, which makes onDestroy send update events. EventBus messages with codes 2013
 * and 3004 reload the list from page 1.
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
import com.prirazo.declutterclient.adapter.me.FollowAdapter;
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
 * Describe：关注列表
 */
public class FollowActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * FollowActivity_ViewBinding assigns these three view fields and sets them back to null in
     * unbind.
     */
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recyview)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    FollowAdapter adapter;
    /**
     * The page index starts at 1. initView and onRefresh set it to 1, onLoadMore increments it,
     * and a failed fetch replaces it with the value EmptyLayout.pageFailed returns.
     */
    private int pageNum;
    private int pageSize = 10;
    private EmptyLayout emptyLayout;
    /**
     * This holds only the rows of the last page received, not the whole list; the adapter keeps
     * the full list.
     */
    private List<FocusListInfo.RowsBean> dataList;
    /**
     * The Handler is bound to the thread that creates the activity, and setData uses it to post
     * the end of the load-more animation.
     */
    private Handler mHandler = new Handler();
    /**
     * rowsBean and pos hold the most recently tapped row. Each follow or unfollow request keeps its
     * own row, which its reply updates wherever that row now is in the list.
     */
    private FocusListInfo.RowsBean rowsBean;
    private int pos;
    private FocusListInfo fInfo;
    /**
     * This is set only after a successful follow or unfollow, and onDestroy reads it to decide
     * whether to send update events.
     */
    private Boolean isOperation = false;

    public FollowActivity() {
    }

    @Override
    public void initView() {
        // Stores the value 2013 under the key "keydown"; onMessageEvent treats that same value as
        // a reload code.
        PreferenceHelper.getInstance().putInt("keydown", 2013);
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

        // The check keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);

        // The EmptyLayout wraps swipeToLoadLayout and stays in the loading state until setData or
        // a failed fetch changes it.
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nocollection);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the error view always restarts from the first page.
                pageNum = 1;
                getData();
            }
        });
        emptyLayout.setEmptyText("还没有关注任何人！", "");
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, and rows arrive only through setData.
        adapter = new FollowAdapter(R.layout.item_follow, new ArrayList<>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's own data at tap time, so the position matches
                // what is on screen.
                rowsBean = (FocusListInfo.RowsBean) adapter.getData().get(position);
                pos = position;
                switch (view.getId()) {
                    case R.id.lay_atten:
                        // An isFocus of 1 marks a followed row, because addAttention sets it to 1
                        // on success. Unfollowing asks for confirmation first, while following is
                        // sent at once.
                        if (rowsBean.getIsFocus() == 1) {
                            quitFollowDialog();
                        } else {
                            addAttention();
                        }
                        break;
                    case R.id.icon_article:
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", String.valueOf(rowsBean.getUserId()));
                        bundle.putString("type", "2");
                        bundle.putString("refresh", "1");
                        ActivityUtils.jump(FollowActivity.this, PersonPageActivity.class, -1, bundle);
                        break;
                }
            }
        });
        swipeTarget.setAdapter(adapter);
        getData();
    }

    /**
     * Fetches page pageNum. On a non-200 reply it calls itself again with the same page for as
     * long as the callback reports isFromCache; otherwise the failure ends the loading.
     */
    public void getData() {
        API.ins().getFocusList(TAG, pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // Only code 200 is parsed, and data.toString() must be JSON that maps onto
                // FocusListInfo.
                if (code == 200) {
                    fInfo = new Gson().fromJson(data.toString(), FocusListInfo.class);
                    dataList = fInfo.getRows();
                    setData(dataList);
                } else {
                    if (isFromCache) {
                        getData();
                    } else {
                        // Both spinners are stopped on a final failure so the swipe layout does
                        // not stay in the refreshing or loading state.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    public void initData() {
    }

    /**
     * Page 1 goes through replaceData and later pages through addData, so paging keeps the earlier
     * rows. A null or empty first page shows the empty view and leaves the adapter's rows as they
     * were.
     */
    private void setData(List<FocusListInfo.RowsBean> list) {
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
        // Refreshing is stopped after every successful fetch, whichever page it was.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            // A zero delay still defers setLoadingMore(false) to a later turn of the Handler's
            // looper, after the current callback returns.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
    }

    private void quitFollowDialog() {
        // The prompt uses the nickname of the row held in rowsBean when the dialog opens.
        TipDialog tipDialog = new TipDialog(mContext);
        tipDialog.setTextDes("确定不再关注" + rowsBean.getNickName() + "吗？");
        tipDialog.setButton2(mContext.getString(R.string.action_nofollow), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View view, TipDialog dialog) {
                // The request starts before the dialog closes; its reply updates the tapped row.
                removeAttention();
                dialog.dismiss();
            }
        });
        // button1 only closes the dialog, and no request is sent.
        tipDialog.setButton1(mContext.getString(R.string.action_cancel),
                new TipDialog.DialogButtonOnClickListener() {
                    @Override
                    public void onClick(View view, TipDialog dialog) {
                        dialog.dismiss();
                    }
                });
        tipDialog.show();
    }

    /**
     * 关注
     */
    public void addAttention() {
        // Copying rowsBean into a final local lets the reply update this row even if another row
        // is tapped before it arrives.
        final FocusListInfo.RowsBean row = rowsBean;
        API.ins().addAttention(TAG, String.valueOf(row.getUserId()), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (isFromCache) {
                    addAttention();
                } else {
                    if (code == 200) {
                        row.setIsFocus(1);
                        // indexOf finds the row's current position, so the right item is redrawn
                        // even after pages were appended.
                        adapter.notifyItemChanged(adapter.getData().indexOf(row));
                        showText("已关注该用户");
                        isOperation = true;
                        // After the success toast, the raw reply data is passed to
                        // DialogUtils.showGetMedalDialog.
                        DialogUtils.showGetMedalDialog(FollowActivity.this, data);

                    } else {
                        // On failure the server's message is shown and the row keeps its old flag.
                        showText(message);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 不再关注
     */
    public void removeAttention() {
        final FocusListInfo.RowsBean row = rowsBean;
        API.ins().removeAttention(TAG, String.valueOf(row.getUserId()), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (isFromCache) {
                    removeAttention();
                } else {
                    if (code == 200) {
                        // Unlike addAttention, a successful unfollow shows no toast and no medal
                        // dialog.
                        row.setIsFocus(0);
                        adapter.notifyItemChanged(adapter.getData().indexOf(row));
                        isOperation = true;

                    } else {
                        showText(message);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Other screens are told to update only when at least one follow change succeeded on this
        // screen.
        if (isOperation) {
            EventMsgUtils.updataMe();
            EventMsgUtils.updataMain();
        }

        // Unregistering stops EventBus from keeping a reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Both codes reload from page 1, so the list is replaced and not appended to.
        switch (event.what) {
            case 2013:
                onRefresh();
                break;
            case 3004:
                onRefresh();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, and getData rolls it back if the request fails.
        pageNum++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes setData replace the list instead of appending to it.
        pageNum = 1;
        getData();
    }
}
