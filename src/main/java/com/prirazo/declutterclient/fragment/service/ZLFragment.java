/*
 * Shows a pull-to-refresh list of ten SearchInfoResult rows built locally. Tapping a row opens a
 * details screen, and tapping its appointment view opens an appointment screen. The view is
 * inflated and set up once, on the first onCreateView, through initView, which wires the swipe
 * layout, the EmptyLayout overlay and the adapter before getListData fills them. Each later
 * onCreateView rebinds the fields to the kept view. EventBus registration lasts from initView to
 * onDestroy, and onDestroyView releases both view bindings.
 */
package com.prirazo.declutterclient.fragment.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.company.library.toolkit.utils.ActivityUtils;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.service.FWAppointmentActivity;
import com.prirazo.declutterclient.activity.service.ZLDetailsActivity;
import com.prirazo.declutterclient.adapter.service.ZLFragmentAdapter;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.result.SearchInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZLFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recyview)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    ZLFragmentAdapter mAdapter;
    private Unbinder unbinder;
    /**
     * Inflated once; later onCreateView calls return the same view without running initView again.
     */
    View rootView;
    /**
     * Rebound on each onCreateView and unbound in onDestroyView, so it is set whenever
     * onDestroyView runs.
     */
    Unbinder rootUnbinder;
    private List<SearchInfoResult> dataList;
    private EmptyLayout emptyLayout;
    private String name;
    /**
     * The name travels under the key channel_key and is read back on the first view creation.
     */
    public static ZLFragment newInstance(String name) {
        ZLFragment fragment = new ZLFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_key", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                name = arguments.getString("channel_key");
            }
            rootView = inflater.inflate(R.layout.recycleview_refresh, container, false);
            // Must precede initView, which uses both bound view fields.
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        rootUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initView() {
        // EventBus throws on a second registration of the same object, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);


        // Starts in loading; getListData switches it to content or empty, and the error button
        // reruns getListData.
        emptyLayout = new EmptyLayout(getActivity(), swipeToLoadLayout);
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
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; replaceData in getListData supplies rows, so the adapter and overlay are
        // set up before that call.
        mAdapter = new ZLFragmentAdapter(R.layout.item_zlfragment, new ArrayList<>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is not used, so every row opens the same screen.
                ActivityUtils.jump(getActivity(), ZLDetailsActivity.class, -1);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reacts only to the view with ID tev_appointment.
                if (view.getId() == R.id.tev_appointment) {
                    ActivityUtils.jump(getActivity(), FWAppointmentActivity.class,-1);
                }
            }
        });
        swipeTarget.setAdapter(mAdapter);
        emptyLayout.setEmptyText(getResources().getString(R.string.empty_string), "");
        getListData();
    }


    public void onRefresh() {
        //todo  是否刷新
    }

    public void onLoadMore() {
        //todo  是否滚动到底部
    }

    /**
     * Clears and rebuilds dataList on every call, whether from initView or the error button.
     */
    private void getListData() {
        // fills the list with placeholder items
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        // Example trace: items 0, 2, 4, 6 and 8 get show type 2 and odd items keep the default,
        // while contents run "0" through "9".
        for (int i = 0; i < 10; i++) {
            SearchInfoResult result = new SearchInfoResult();
            if (i % 2 == 0) {
                result.setShowType(2);
            }
            result.setContent(i + "");
            dataList.add(result);
        }
        // The loop always leaves ten items, so the content state is shown.
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
            mAdapter.replaceData(dataList);
        } else {
            emptyLayout.showEmpty();
        }
        // Ends the refresh indicator; swipeToLoadLayout is null after onDestroyView, hence the
        // check.
        if (swipeToLoadLayout != null) swipeToLoadLayout.setRefreshing(false);
    }

    /**
     * Runs on the main thread for each posted MessageEvent while registered; with no cases, all
     * events reach default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.what) {

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Unbinds both bindings in turn, each nulling the two view fields, and a new rootUnbinder is
     * made on the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootUnbinder.unbind();
    }


}
