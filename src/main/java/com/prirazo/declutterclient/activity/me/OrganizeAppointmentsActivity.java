/*
 * Shows the user's booked sessions in a RecyclerView inside a swipe-to-load layout, with an
 * EmptyLayout covering the loading and empty states. initView wires the top bar's left button to
 * onBackPressed, registers with EventBus, sets up the list and its child-click dialog, and then
 * calls setData. setData fills dataList with ten local SearchInfoResult entries and switches the
 * EmptyLayout to its empty state. EventBus registration is undone in onDestroy.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.Toast;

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
import com.prirazo.declutterclient.adapter.me.OrganizeAppointmentsAdapter;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.result.SearchInfoResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我预约的整理
 */
public class OrganizeAppointmentsActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.recyview)
    RecyclerView swipeTarget;


    private EmptyLayout emptyLayout;
    /**
     * Created in initView before setData runs; setData adds to it without a null check, so that
     * order is needed.
     */
    private List<SearchInfoResult> dataList;

    OrganizeAppointmentsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organizeappointments;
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
        // EventBus only registers a class that has at least one @Subscribe method, which
        // onMessageEvent supplies.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }


        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        // The EmptyLayout wraps the swipe layout and starts in the loading state until setData
        // switches it to empty.
        emptyLayout = new EmptyLayout(this, swipeToLoadLayout);
        emptyLayout.setEmptyButtonShow(true);
        emptyLayout.showLoading();
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nocollection);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);

        emptyLayout.setEmptyButtonText("去预约");
        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "点击了去预约", Toast.LENGTH_SHORT).show();
            }
        });

        emptyLayout.setEmptyText("空空如也，没有任何预约！", "");

        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrganizeAppointmentsAdapter(R.layout.item_organizeappointments, new ArrayList<>());
        // The cancel view and the pay view both open the same confirmation dialog; the item
        // position is not used.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tev_cancelorder://取消预约
                        quitFollowDialog();
                        break;
                    case R.id.tev_topay:
                        quitFollowDialog();
                        break;
                }
            }
        });
        swipeTarget.setAdapter(adapter);

        setData();

    }

    /**
     * Clears earlier entries, then adds ten items whose content is their index as text, "0" to
     * "9".
     */
    private void setData() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
        }
        SearchInfoResult searchInfoResult;
        for (int i = 0; i < 10; i++) {
            searchInfoResult = new SearchInfoResult();

            // Even indexes 0, 2, 4, 6 and 8 get showType 2, and odd ones keep the default.
            if (i % 2 == 0) {
                searchInfoResult.setShowType(2);
            }
            searchInfoResult.setContent(i + "");

            dataList.add(searchInfoResult);
        }

        emptyLayout.showEmpty();
        // The null check guards the bound view before the refresh spinner is stopped.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }

    }


    @Override
    public void initData() {


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }



    /**
     * The confirm button (button2) and the cancel button (button1) both only dismiss the dialog.
     */
    private void quitFollowDialog(){
        TipDialog dialog = new TipDialog(mContext);
        dialog.setTextDes("确定取消关注");
        dialog.setButton2(mContext.getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {

            @Override
            public void onClick(View v, TipDialog dialog) {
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

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Runs on the main thread; it exists so that EventBus registration in initView succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent){
    }
}
