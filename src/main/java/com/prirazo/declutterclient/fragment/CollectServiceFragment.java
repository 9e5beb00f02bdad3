/*
 * Shows a list of SearchInfoResult rows in a SwipeToLoadLayout and keeps its inflated root view
 * when the fragment's view is recreated. onCreateView inflates the layout only the first time and
 * otherwise detaches the saved view from its old parent, then binds the views and runs initView.
 * initView registers for EventBus, sets up the loading, empty and error states, and attaches an
 * adapter backed by dataList, then calls setData. setData builds the rows locally, with no network
 * request, and switches to the content state. The refresh, load-more, item-click and event
 * callbacks leave the list unchanged.
 */
package com.prirazo.declutterclient.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.WrapContentLinearLayoutManager;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.CollectServiceAdapter;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.result.SearchInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectServiceFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    WrapRecyclerView wrvList;
    /**
     * Kept across view recreation so that the layout is inflated only once for each fragment
     * instance.
     */
    View rootView;
    private Unbinder unbinder;
    private EmptyLayout emptyLayout;
    private CollectServiceAdapter collectServiceAdapter;
    private String name;
    /**
     * The same list object is passed to the adapter's constructor and to setDataList, and it is
     * created only once.
     */
    private List<SearchInfoResult> dataList;


    public static CollectServiceFragment newInstance(int id) {
        CollectServiceFragment fragment = new CollectServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel_key", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                name = bundle.getString("channel_key");
            }
            rootView = inflater.inflate(R.layout.collect_service_fragment, container, false);
        } else {
            Log.d("2次加载", "   onCreateView------>root not null");
            // A View can have only one parent, and adding a view that already has one throws, so
            // the saved root is detached before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding runs on every call because onDestroyView unbinds, which sets both view fields to
        // null.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // initView runs on every onCreateView, and EventBus throws on a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        emptyLayout = new EmptyLayout(getActivity(), swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(false);
        // The loading state is shown first, and setData at the end of initView replaces it with
        // the content state.
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.mipmap.icon_empty);
        emptyLayout.setErrorDrawable(R.drawable.icon_error_network);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying rebuilds the same rows through setData.
                setData();
            }
        });
        emptyLayout.setEmptyText(getResources().getString(R.string.empty_string), "");

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);

        WrapContentLinearLayoutManager itemLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        wrvList.setLayoutManager(itemLayoutManager);
        // The adapter receives dataList itself, so filling the list in setData changes what the
        // adapter holds.
        collectServiceAdapter = new CollectServiceAdapter(getActivity(), dataList);
        collectServiceAdapter.setOnItemClickListener(this);
        wrvList.setAdapter(collectServiceAdapter);
        setData();
    }

    /**
     * Clears dataList and adds ten new rows with index i from 0 to 9, setting each row's content
     * to i as a string. After the loop the list holds ten rows, so showContent runs and the
     * adapter is refreshed.
     */
    private void setData() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        for (int i = 0; i < 10; i++) {
            SearchInfoResult bean = new SearchInfoResult();
            // Even indexes 0, 2, 4, 6 and 8 get show type 2, and odd indexes keep the default.
            if (i % 2 == 0) {
                bean.setShowType(2);
            }
            bean.setContent("" + i);
            dataList.add(bean);
        }

        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
            collectServiceAdapter.setDataList(dataList);
            collectServiceAdapter.notifyDataSetChanged();
        } else {
            emptyLayout.showEmpty();
        }

    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 3000:
                break;
            case 5001:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so that a fragment whose view was never created does
        // not throw here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the view fields to null, but rootView stays set so that the next
        // onCreateView can reuse it.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }
}
