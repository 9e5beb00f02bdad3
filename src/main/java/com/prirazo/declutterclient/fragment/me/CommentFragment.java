/*
 * Shows a paged list of rows fetched by API.ins().myNewsCommentList in a RecyclerView inside a
 * SwipeToLoadLayout, with an EmptyLayout covering the loading and empty states. onCreateView
 * inflates the view once and calls initView, which wires the listeners and adapter and requests
 * page 1. Refresh, load-more, the retry buttons and an EventBus event with what 2018 each set
 * pageNum as needed and then call getListData. Its callback either parses the reply and passes the
 * rows to setData, which replaces the list on page 1 and appends on later pages, or lets
 * EmptyLayout adjust pageNum. Both paths end in stopSpinners.
 */
package com.prirazo.declutterclient.fragment.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.me.CommentAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.bean.me.myNewsCommentListInfo;
import com.prirazo.declutterclient.utils.ViewGT;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    View rootView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.recyview)
    RecyclerView wrvList;
    private EmptyLayout emptyLayout;
    private String name;
    /**
     * Holds the page-1 rows; it is cleared and refilled only when a page-1 reply arrives, while
     * later pages go straight to the adapter.
     */
    private List<myNewsCommentListInfo.RowsBean> dataList;
    private CommentAdapter cAdapter;
    private Unbinder unbinder;
    private int pageSize = 10;
    /**
     * The page getListData sends: refresh and event 2018 reset it to 1, load-more increments it
     * first, and a failed reply replaces it with pageFailed's result.
     */
    private int pageNum = 1;

    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler = new Handler();

    public static CommentFragment newInstance(int channel) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putInt("channel_key", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cached, so inflating and initView happen only on the first call for this
        // instance; later calls bind the cached view again, since onDestroyView unbound it.
        if (rootView == null) {
            Bundle args = getArguments();
            if (args != null) {
                name = args.getString("channel_key");//获取频道名称，用来区分频道
            }
            rootView = inflater.inflate(R.layout.recycleview_refresh, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        PreferenceHelper.getInstance().putInt("keydown", 2018);//记录本页的刷新事件码，与onMessageEvent中一致
        // The check lets initView run again without a second register, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (dataList == null)
            dataList = new ArrayList<>();
        // Starts in the loading state; setData moves it to content or empty once a page-1 reply
        // arrives.
        emptyLayout = new EmptyLayout(getActivity(), swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nonews);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        // Both retry buttons reuse the current pageNum, so a retry after a failure asks for
        // whatever page pageFailed left there.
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
        emptyLayout.setEmptyText("空空如也，没有任何消息！", "");
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        wrvList.setLayoutManager(new LinearLayoutManager(getContext()));
        cAdapter = new CommentAdapter(R.layout.item_me_comment, new ArrayList<>());
        cAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data holds every loaded page, so position maps straight to a row.
                // Deleted rows and check status 1 or 2 only show a message; every other row opens
                // the detail screen with its article id.
                myNewsCommentListInfo.RowsBean bean = cAdapter.getData().get(position);
                if (bean.getDeleted()) {
                    showText("你要找的文章不见啦");
                } else if (bean.getCheckStatus() == 2 || bean.getCheckStatus() == 1) {
                    showText("文章正在编辑中，请稍后查看");
                } else {
                    ViewGT.viewDetialActivity(getActivity(), "3", bean.getArticleId());
                }
            }
        });
        wrvList.setAdapter(cAdapter);
        getListData();
    }

    List<myNewsCommentListInfo.RowsBean> rowsBeans = new ArrayList<>();

    /**
     * pageNum is read when the request is built, so callers must set it first; the callback reads
     * it again in setData or on failure.
     */
    public void getListData() {
        API.ins().myNewsCommentList("BaseFragment",
                pageNum,
                pageSize,
                new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                        hideLoadingDialog();
                        // A true isFromCache sends the same request again for the same page.
                        if (isFromCache) {
                            getListData();
                        } else if (code == 200) {
                            Gson gson = new Gson();
                            myNewsCommentListInfo info = gson.fromJson(response.toString(), myNewsCommentListInfo.class);
                            rowsBeans = info.getRows();
                            setData(rowsBeans);
                        } else {
                            // setData is not reached on this path, so the spinners are stopped
                            // here before msg is shown.
                            pageNum = emptyLayout.pageFailed(pageNum);
                            stopSpinners();
                            showText(msg);
                        }
                        return false;
                    }
                });
    }

    private void setData(List<myNewsCommentListInfo.RowsBean> list) {
        if (pageNum == 1) {//第一页的时候清空数据
            if (dataList != null && dataList.size() > 0)
                dataList.clear();
            dataList.addAll(list);
            // The empty state depends only on this reply: zero rows shows the empty view.
            cAdapter.replaceData(dataList);
            if (list != null && list.size() > 0) {
                emptyLayout.showContent();
            } else {
                emptyLayout.showEmpty();
            }
        } else {
            // Example: after a 10-row page 1, onLoadMore sets pageNum to 2 and its rows follow the
            // first 10; an empty later page changes nothing on screen.
            cAdapter.addData(list);
        }
        stopSpinners();
    }

    /**
     * Stops the refresh and load-more spinners after a reply, whether it brought a page or failed.
     */
    private void stopSpinners() {
        // The refresh spinner stops after every response, whichever page it was.
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setRefreshing(false);
        // Posting with zero delay clears load-more on a later pass of the handler's loop, not
        // inside this callback.
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore())
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.what == 2018) {
            pageNum = 1;
            getListData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps events flowing while the cached
        // rootView is detached and rebound.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        getListData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getListData();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls swipeToLoadLayout and wrvList, which is why stopSpinners checks
        // swipeToLoadLayout for null.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
