/*
 * Shows the user's favorited articles as a paged list with pull-to-refresh, load-more and delete.
 * onCreateView binds the views, and initView sets up the empty and error states, the swipe
 * listeners and the adapter, and registers for EventBus. No request is sent until getData runs,
 * from refresh, load-more, an empty or error button, or an event. getData asks for page pageNum of
 * pageSize rows and hands a parsed 200 reply to setData, which fills the list and stops the
 * spinners. dataList, pageNum and the adapter are shared by all these paths, so each one resets or
 * advances pageNum before it calls getData.
 */
package com.prirazo.declutterclient.fragment;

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
import com.company.library.toolkit.dialog.BaseDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.WrapContentLinearLayoutManager;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.adapter.CollectArticleAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.bean.collect.CollectArticleInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the swipe listeners so that SwipeToLoadLayout calls onRefresh and onLoadMore here,
 * and the adapter listener so that row taps reach onItemClick.
 */
public class CollectArticleFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    View rootView;
    @BindView(R.id.swipe_target)
    RecyclerView wrvList;
    private Unbinder unbinder;
    private EmptyLayout emptyLayout;
    private CollectArticleAdapter collectArticleAdapter;
    /**
     * Rows asked for in each getData request.
     */
    private int pageSize = 10;

    private String name;
    /**
     * One-based page of the next request. Page 1 makes setData replace the list, and any higher
     * page makes it append. onRefresh and the events set it to 1, onLoadMore adds one, and a
     * failed reply replaces it with what emptyLayout.pageFailed returns.
     */
    private int pageNum;
    /**
     * Used by stopSpinners to post the load-more reset rather than call it directly.
     */
    private Handler mHandler = new Handler();

    /**
     * Backs the adapter for page 1 through setDataList; removeStore and event 5001 change it in
     * place.
     */
    private List<CollectArticleInfo.RowsBean> dataList;
    /**
     * Rows from the most recent successful reply, before setData copies them.
     */
    List<CollectArticleInfo.RowsBean> rowsBeans;

    /**
     * Stores id in the arguments as an int under "channel_key".
     */
    public static CollectArticleFragment newInstance(int id) {
        CollectArticleFragment fragment = new CollectArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel_key", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("channel_key");
        }
        rootView = inflater.inflate(R.layout.collect_article_fragment, container, false);
        // Kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Each new view starts again at page 1.
        pageNum = 1;

        // initView runs on every onCreateView, and EventBus throws if the same subscriber
        // registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created only once, so the same list survives the view being recreated.
        if (dataList==null){
            dataList=new ArrayList<>();
        }


        emptyLayout = new EmptyLayout(getActivity(), swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nocollection);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        // Both the error and empty buttons call getData with whatever pageNum holds at that
        // moment.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        emptyLayout.setEmptyText("还没有任何收藏", "");
        emptyLayout.setErrorText("网络异常，点击屏幕重新加载");

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);

        WrapContentLinearLayoutManager itemLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        wrvList.setLayoutManager(itemLayoutManager);
        // Starts from an empty list; setData gives the adapter dataList when page 1 arrives.
        collectArticleAdapter = new CollectArticleAdapter(getActivity(), new ArrayList<CollectArticleInfo.RowsBean>());
        collectArticleAdapter.setOnItemClickListener(this);
        wrvList.setAdapter(collectArticleAdapter);
        collectArticleAdapter.setonCLickListener(onDeleteClick);
    }

    /**
     * Opens a confirmation dialog for the row at position. Only dialog type 2 calls removeStore
     * before closing; type 1 and any other type only close the dialog.
     */
    private CollectArticleAdapter.onDelClick onDeleteClick = new CollectArticleAdapter.onDelClick() {
        @Override
        public void onclickDel(int position) {
            DialogUtils.articlesEditDialog(getActivity(), "2", true, new DialogUtils.onStyleLabelClick() {
                @Override
                public void labelClick(BaseDialog dialog, int type) {
                    if (type == 1) {
                        dialog.dismiss();
                    } else if (type == 2) {
                        removeStore(position);
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    };

    /**
     * Reads the row at position from the adapter's list. The row is taken out of dataList only
     * when the server answers 200. Any other code shows msg and leaves the list unchanged.
     */
    public void removeStore(int position) {
        CollectArticleInfo.RowsBean bean = collectArticleAdapter.getDataList().get(position);
        String articleId = String.valueOf(bean.getArticleId());
        API.ins().removeStore("BaseFragment", articleId, "1", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object object, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    showText("收藏已取消");
                    collectArticleAdapter.notifyItemRemoved(position);
                    dataList.remove(position);
                    collectArticleAdapter.notifyDataSetChanged();
                } else {
                    showText(msg);
                }
                return false;
            }
        });
    }

    /**
     * Left empty; loading starts from refresh, load-more, the empty or error buttons, or an event.
     */
    @Override
    public void fetchData() {

    }

    /**
     * For page 1, dataList is cleared and refilled, given to the adapter, and the empty state is
     * shown when dataBeans is null or has no rows. Later pages are appended through addDataList
     * and leave the empty or content state as it was. For example, a refresh that returns 0 rows
     * shows the empty view, while page 2 with 10 rows adds 10 rows below the first page.
     */
    private void setData(List<CollectArticleInfo.RowsBean> dataBeans) {
        if (pageNum == 1) {
            if (dataList!=null&&dataList.size()>0){
                dataList.clear();
            }
            if (dataBeans != null) {
                dataList.addAll(dataBeans);
            }
            collectArticleAdapter.setDataList(dataList);
            if (dataBeans != null && dataBeans.size() > 0) {
                emptyLayout.showContent();
            } else {
                emptyLayout.showEmpty();
            }

        } else {
            collectArticleAdapter.addDataList(dataBeans);
        }
        // A single redraw covers both branches.
        collectArticleAdapter.notifyDataSetChanged();

        // Runs for every reply that reaches setData, so the spinners stop on both full and empty
        // pages.
        stopSpinners();
    }

    /**
     * Stops the refresh and load-more spinners after a reply, whether it brought a page or failed.
     */
    private void stopSpinners() {
        // onDestroyView unbinds and sets this field to null, and a network reply can still arrive
        // after that, so each use is checked.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            // With a delay of 0 the reset runs on a later turn of the handler's loop, not inside
            // the current callback.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the views and the adapter can be
     * changed here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 3000:
                // A user id of 0 shows the empty view, stores 3000 under "keydown" in preferences
                // and calls LoginUtils.login. Any other id reloads from page 1.
                if (UserConfig.getUser().getUserId()==0){
                    emptyLayout.showEmpty();
                    PreferenceHelper.getInstance().putInt("keydown", 3000);
                    LoginUtils.login(getActivity());
                }else {
                    pageNum = 1;
                    getData();
                }
                break;
            case 5001:
                // A message of "1" reloads from page 1. Any other message, null included, clears
                // dataList and the adapter without sending a request.
                if ("1".equals(event.mMessage)) {
                    pageNum = 1;
                    getData();
                } else {
                    dataList.clear();
                    collectArticleAdapter.setDataList(dataList);
                    collectArticleAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        // The check keeps unregister from running for a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Rows that are deleted, or have a checkStatus of 1 or 2, only show a message. Any other row
     * opens DetialActivity with its articleId and type "3".
     */
    @Override
    public void onItemClick(View view, int position, long itemId) {
        CollectArticleInfo.RowsBean bean = collectArticleAdapter.getDataList().get(position);
        if (bean.getDeleted()) {
            showText("你要找的文章不见啦");
            return;
        }
        if (bean.getCheckStatus()==2||bean.getCheckStatus()==1){
            showText("文章正在编辑中，请稍后查看");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("articleId", String.valueOf(bean.getArticleId()));
        bundle.putString("type", "3");
        ActivityUtils.jump(getActivity(), DetialActivity.class, -1, bundle);

    }

    /**
     * The page number goes up before the request. If the request fails, pageFailed decides the
     * value that pageNum keeps.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        getData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getData();

    }

    /**
     * 获取收藏文章列表
     */
    public void getData() {
        // Requests page pageNum with pageSize rows. When isFromCache is set, the same request is sent
        // again with the same pageNum. A 200 response is parsed from object.toString() with Gson.
        API.ins().listMyFavorites("tag", "1", pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object object, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (isFromCache) {
                    getData();
                } else {
                    if (code == 200) {
                        // If getRows is null, setData shows the empty state on page 1.
                        CollectArticleInfo info = new Gson().fromJson(object.toString(), CollectArticleInfo.class);
                        rowsBeans = info.getRows();
                        setData(rowsBeans);
                    } else {
                        // The list is left as it was; only the page number is changed and the
                        // spinners are stopped.
                        pageNum = emptyLayout.pageFailed(pageNum);
                        stopSpinners();
                    }
                }
                return false;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null only when onCreateView never ran for this instance.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
