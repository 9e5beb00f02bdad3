/*
 * Shows a pull-to-refresh, load-more list of articles fetched page by page through
 * API.articleList, and lets each article be opened, edited or deleted. onResume, pull-to-refresh,
 * the error retry button, a RESULT_OK from request 100 and event 2012 all reset pageNum to 1 and
 * call getData, while onLoadMore increments pageNum first. getData passes each parsed page to
 * setData, which replaces dataList on page 1 and appends to it otherwise, then updates the
 * adapter, the empty view and the spinners. An item's menu leads to an edit screen or to a
 * confirmed deleteArticle. pos links the menu to event 3007, and isUpdate makes onDestroy post
 * event 3002.
 */
package com.prirazo.declutterclient.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.dialog.BaseDialog;
import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.WrapContentLinearLayoutManager;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.activity.home.PublishArticlesActivity;
import com.prirazo.declutterclient.adapter.ReleaseAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.bean.home.PublishInfo;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.swipe_target)
    WrapRecyclerView wrvList;
    private ReleaseAdapter releaseAdapter;
    /**
     * Sent as the page size with every articleList request.
     */
    private int pageSize = 10;
    /**
     * pageNum counts pages from 1: every reload sets it to 1 before getData, and setData compares
     * it with 1 to choose between replacing and appending. It starts at 0, but onResume sets it to
     * 1 before the first request.
     */
    private int pageNum;
    /**
     * Holds every page loaded so far; adapter positions index into this list.
     */
    private List<IistArticleByTypeInfo.RowsBean> dataList;
    private EmptyLayout emptyLayout;
    private Handler mHandler = new Handler();
    /**
     * Holds only the most recently received page.
     */
    List<IistArticleByTypeInfo.RowsBean> rowsBeans = new ArrayList<>();
    /**
     * Set by a successful delete and read once in onDestroy.
     */
    Boolean isUpdate = false;

    @Override
    public void initView() {
        // Stores 2012 under "keydown" in preferences; nothing in this class reads it back.
        PreferenceHelper.getInstance().putInt("keydown", 2012);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null) dataList = new ArrayList<>();

        // The empty layout wraps swipeToLoadLayout, which must already be bound at this point.
        emptyLayout = new EmptyLayout(mContext, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(true);
        emptyLayout.setEmptyButtonText("去发布");
        // Shows the loading state until the first response switches it to content, empty or error.
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nowenzhang);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                getData();
            }
        });
        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("operationType", "2");//新增
                // Request code 100 is the only one onActivityResult reacts to, so a successful
                // publish started from here reloads page 1.
                ActivityUtils.jump(ReflectionUtils.getActivity(), PublishArticlesActivity.class, 100, bundle);
            }
        });
        emptyLayout.setEmptyText("还没有发布任何文章", "");
        initRecyclerview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            pageNum = 1;
            getData();
        }
    }

    /**
     * Requests whatever page pageNum currently holds, so every caller sets pageNum first. A 200
     * response is parsed with Gson and its rows go to setData. The callback returns false on every
     * path.
     */
    public void getData() {
        API.ins().articleList(TAG, pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object data, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // On a non-200 code with isFromCache set, the same page is requested again with the same
                // pageNum. This repeats as long as the callback keeps reporting it. Without isFromCache, a
                // failed load-more takes its page back and keeps the list, a failed page 1 shows
                // the error view, and both spinners stop.
                if (code == 200) {
                    IistArticleByTypeInfo info = new Gson().fromJson(data.toString(), IistArticleByTypeInfo.class);
                    rowsBeans = info.getRows();
                    setData(rowsBeans);
                } else {
                    if (isFromCache)
                        getData();
                    else {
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

    private void initRecyclerview() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        wrvList.setLayoutManager(manager);
        // The adapter starts with an empty list; setData later hands it dataList.
        releaseAdapter = new ReleaseAdapter(mContext, new ArrayList<>());
        releaseAdapter.setOnItemClickListener(this);
        releaseAdapter.setonCLickListener(onDeleteClick);
        wrvList.setAdapter(releaseAdapter);

    }

    /**
     * Runs from the adapter's per-item menu callback. It opens a dialog in which which == 1 starts
     * editing and which == 2 asks to delete; any other value only closes the dialog.
     */
    private ReleaseAdapter.onDelClick onDeleteClick = new ReleaseAdapter.onDelClick() {
        @Override
        public void onclickDel(IistArticleByTypeInfo.RowsBean data,int position) {
            // Remembered so that event 3007 can update this row later.
            pos = position;
            DialogUtils.articlesEditDialog(ReleaseActivity.this, "1", true,
                    new DialogUtils.onStyleLabelClick() {
                        @Override
                        public void labelClick(BaseDialog dialog, int which) {
                            if (which == 1) {
                                Bundle bundle = new Bundle();
                                // Copies the row into a PublishInfo for the edit screen;
                                // operationType "1" marks an edit here, while the empty view's
                                // button sends "2".
                                PublishInfo info=new PublishInfo();
                                info.setArticleId(data.getArticleId());
                                info.setTitle(data.getTitle());
                                info.setHtml(data.getContent());
                                info.setImage(data.getCoverHtml());
                                info.setTypeId(data.getTypeId());
                                info.setTypeName(data.getTypeName());
                                info.setThumbnailUrl(data.getThumbnailUrl());
                                info.setSubRelationArticletags(data.getSubRelationArticletags());
                                bundle.putSerializable("data", info);
                                bundle.putString("operationType", "1");//编辑
                                // Uses request code -1, which onActivityResult never matches;
                                // onResume still reloads page 1 when this activity returns to the
                                // front.
                                ActivityUtils.jump(ReflectionUtils.getActivity(), PublishArticlesActivity.class, -1, bundle);
                            } else if (which == 2) {
                                deleteArticeDialog(data,position);
                            }
                            dialog.dismiss();
                        }
                    });
        }
    };

    /**
     * Only the confirm button calls deleteArticle; cancel just closes the dialog.
     */
    private void deleteArticeDialog(IistArticleByTypeInfo.RowsBean data,int position) {
        TipDialog dialog = new TipDialog(mContext);
        dialog.setTextDes(mContext.getResources().getString(R.string.sure_del));
        dialog.setButton2(mContext.getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog tipDialog) {
                deleteArticle(data,position);
                tipDialog.dismiss();
            }
        });
        dialog.setButton1(mContext.getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View v, TipDialog tipDialog) {
                tipDialog.dismiss();
            }
        });
        dialog.show();
    }

    public void deleteArticle(IistArticleByTypeInfo.RowsBean data,int position) {
        API.ins().deleteArticle(TAG, String.valueOf(data.getArticleId()), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // isFromCache is checked before the code, so such a response repeats the delete with the
                // same article and position.
                if (isFromCache)
                    deleteArticle(data, position);
                else if (code == 200) {
                    showText("删除成功");
                    releaseAdapter.notifyItemRemoved(position);
                    // Removes the row at the position captured when the menu was opened.
                    dataList.remove(position);
                    releaseAdapter.notifyDataSetChanged();
                    isUpdate = true;
                    // Once the last row is gone, page 1 is reloaded so setData can show either
                    // fresh rows or the empty view.
                    if (releaseAdapter.getDataList().size() == 0) {
                        pageNum = 1;
                        getData();
                    }
                } else {
                    showText(message);
                }
                return false;
            }
        });
    }

    /**
     * On page 1 the list is cleared before appending: 10 rows on page 1 give 10 items, and then 4
     * rows on page 2 give 14. An empty page 1 shows the empty view, while an empty later page
     * keeps the current content.
     */
    private void setData(List<IistArticleByTypeInfo.RowsBean> rowsBeanList) {
        if (pageNum == 1) {
            if (dataList != null && dataList.size() > 0)
                dataList.clear();
        }
        dataList.addAll(rowsBeanList);
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
            releaseAdapter.setDataList(this.dataList);
            releaseAdapter.notifyDataSetChanged();
        } else
            emptyLayout.showEmpty();

        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setRefreshing(false);
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            // Stopping load-more is posted with a delay of 0, so it runs after the current message
            // finishes; refresh is stopped at once.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
    }

    @Override
    public void initData() {
        initClick();
        // Only the left (back) action does anything; the right and search actions are empty.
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
    }

    /**
     * Reloads from page 1 every time the activity comes to the front, including the first start,
     * which replaces the loading view set in initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onDestroy() {
        // Posted only after at least one delete succeeded. This activity is still registered at
        // that point, but its handler has no case for 3002.
        if (isUpdate) {
            EventBus.getDefault().post(new MessageEvent(3002, null));
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLoadMore() {
        // The page number moves forward before the request, and getData's failure branch passes it
        // to pageFailed.
        pageNum++;
        getData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getData();
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Reads the article id from the adapter's list at the clicked position and sends it as a
        // string together with type "3".
        bundle.putString("articleId", String.valueOf(releaseAdapter.getDataList().get(position).getArticleId()));
        bundle.putString("type", "3");
        ActivityUtils.jump(this, DetialActivity.class, -1, bundle);
    }

    private void initClick() {

    }

    /**
     * Runs on the main thread. 2012 reloads page 1, and 3007 casts mMessage to a row and puts it
     * into the adapter at pos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 2012:
                pageNum=1;
                getData();
                break;
            case 3007://编辑文章成功后
                IistArticleByTypeInfo.RowsBean article = (IistArticleByTypeInfo.RowsBean) event.mMessage;
                releaseAdapter.updateItem(pos, article);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.release_activity;
    }

    /**
     * Stays -1 until an item's menu is opened for the first time.
     */
    private int pos = -1;
}
