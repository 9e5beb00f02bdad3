/*
 * Lets the user search articles by typing a keyword or by tapping a tag chip, and shows the
 * results as a paged, pull-to-refresh list. initView fetches the tag dictionary and builds the
 * chips. A typed search or a chip tap resets pageNum to 1 and calls getListData. Its callback
 * stores the page in rowsBeans, and setData merges that page into dataList, which feeds the
 * adapter. onRefresh and onLoadMore resend the stored keyword and tagIdList, so paging continues
 * whichever query started it. searchContent decides whether the back button clears the results or
 * leaves the screen.
 */
package com.prirazo.declutterclient.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.WrapContentLinearLayoutManager;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.StrUtils;
import com.company.library.toolkit.view.FlowLayoutView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.SearchAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.home.DicarticleTypeInfo;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.search_edit)
    EditText et_search;
    @BindView(R.id.flowlayout_view)
    FlowLayoutView flowlayout_view;
    @BindView(R.id.ll_search_content)
    LinearLayout ll_search_content;
    @BindView(R.id.ll_search_label)
    LinearLayout ll_search_label;
    @BindView(R.id.tv_search)
    TextView tv_search;


    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    WrapRecyclerView wrvList;
    /**
     * Wraps ll_search_content so it can switch between content, empty and error states. On a
     * failed request, pageFailed returns the page number to keep.
     */
    private EmptyLayout emptyLayout;//空页面管理
    /**
     * The last submitted search text, resent by onRefresh and onLoadMore. It is set to "" when the
     * query came from a tag chip.
     */
    private String keyword = "";
    /**
     * Page number starting at 1. Page 1 makes setData replace the list instead of appending to it.
     */
    private int pageNum;
    private int pageSize = 10;
    private SearchAdapter searchAdapter;
    /**
     * Holds zero or one tag id. A chip tap clears it and adds its own id; a typed search clears
     * it, so the two filters are never sent together.
     */
    private List<String> tagIdList = new ArrayList<>();
    /**
     * Only the most recently received page; setData appends it to dataList.
     */
    private List<IistArticleByTypeInfo.RowsBean> rowsBeans = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * Rows gathered across all loaded pages. It is created before initRecyclerview so that the
     * adapter receives this list.
     */
    private List<IistArticleByTypeInfo.RowsBean> dataList;//数据的集合
    /**
     * "取消" while results are showing and "搜索" otherwise; onClick reads it to decide what the back
     * button does.
     */
    private String searchContent = "搜索";

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null)
            dataList = new ArrayList<>();
        emptyLayout = new EmptyLayout(mContext, ll_search_content);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_noresults);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        // Retry calls setData, which re-applies the last stored rowsBeans instead of requesting
        // the page again.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
        emptyLayout.setEmptyText(getResources().getString(R.string.empty_string1), "");
        // initRecyclerview must run after dataList exists, because the adapter is built from it.
        initRecyclerview();
        initSearch();
        getData();
    }

    /**
     * Requests the tag dictionary. A 200 response with a non-empty body is parsed as a JSON array
     * and turned into chips; any other response only shows msg.
     */
    private void getData() {
        API.ins().getDicarticletag(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                    // The TypeToken subclass keeps the generic List<DicarticleTypeInfo> type, so
                    // Gson knows the element class despite type erasure.
                    Type type = new TypeToken<List<DicarticleTypeInfo>>() {
                    }.getType();
                    List<DicarticleTypeInfo> dicarticleTypeInfos = new Gson().fromJson(response.toString(), type);
                    setFlowChildView(dicarticleTypeInfos,flowlayout_view);
                } else {
                    showText(msg);
                }
                return false;
            }
        });
    }

    private void initRecyclerview() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        WrapContentLinearLayoutManager layout_manager = new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        wrvList.setLayoutManager(layout_manager);
        searchAdapter = new SearchAdapter(mContext, dataList);
        searchAdapter.setOnItemClickListener(this);
        wrvList.setAdapter(searchAdapter);
        // Opens the detail screen with the clicked row's articleId as a string and type "3".
        // position indexes the adapter's current list.
        searchAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId", String.valueOf(searchAdapter.getDataList().get(position).getArticleId()));
                bundle.putString("type", "3");
                ActivityUtils.jump(SearchActivity.this, DetialActivity.class, -1, bundle);
            }
        });
    }

    private void initSearch() {
        et_search.requestFocus();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search, and returning true consumes it.
                // Other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Uses the trimmed text. For example, "  sofa " becomes keyword "sofa" with pageNum 1 and no
     * tag filter. Blank input sends no request and only shows a prompt.
     */
    void search() {
        if (!StrUtils.isEmpty(et_search.getText().toString().trim())) {
            searchContent = "取消";
            pageNum = 1;
            keyword = et_search.getText().toString().trim();
            tagIdList.clear();
            closeKeyboard();
            getListData(keyword);


        } else {
            closeKeyboard();
            showText("请输入搜索内容");
        }
    }

    /**
     * Sends "" as the first filter, then the keyword, the tag ids and the page. On failure the
     * list keeps its rows: pageNum is rolled back through pageFailed, and both refresh and
     * load-more spinners stop.
     */
    private void getListData(String key) {
        API.ins().getListArticleByType(TAG,"",key,tagIdList,pageNum, pageSize, new StringResponseCallback() {

            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                    IistArticleByTypeInfo iistArticleByTypeInfo = new Gson().fromJson(response.toString(), IistArticleByTypeInfo.class);
                    // Replaces rowsBeans with this page only; accumulation happens in setData.
                    rowsBeans = iistArticleByTypeInfo.getRows();
                                setData();
                } else {
                    showText(msg);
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

    /**
     * 列表引用
     */

    private void setData() {
        // Page 1 empties the list before appending, so a refresh or a new query replaces old rows.
        // Example: page 1 brings 10 rows, then load-more brings page 2 with 10 more, and dataList
        // holds 20.
        if (pageNum == 1) {
            if (dataList != null && dataList.size() > 0)
                dataList.clear();
        }
        dataList.addAll(rowsBeans);
        // If the list is still empty after appending, the tag section is hidden and the empty view
        // is shown in place of the list.
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
            searchAdapter.setDataList(dataList);
            searchAdapter.notifyDataSetChanged();
            ll_search_label.setVisibility(View.GONE);
            ll_search_content.setVisibility(View.VISIBLE);
        } else {
            ll_search_label.setVisibility(View.GONE);
            ll_search_content.setVisibility(View.VISIBLE);
            emptyLayout.showEmpty();
        }
        //下拉刷新开关
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        //上拉加载开关
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            // Stopping the load-more spinner is posted to the handler with a 0 ms delay, so it
            // runs on a later turn of the main message loop rather than inside this call.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
    }
    /**
     * Builds one chip per dictionary entry, showing dictLabel and tagged with dictValue, and
     * appends it to topView's existing children. An empty list hides the tag section.
     */
    private void setFlowChildView(List<DicarticleTypeInfo> dataList, FlowLayoutView topView) {
        if (dataList.size() == 0) {
            ll_search_label.setVisibility(View.GONE);
        } else {
            ll_search_label.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataList.size(); i++) {
                final TextView textView = new TextView(mContext);
                textView.setTag(dataList.get(i).getDictValue());
                textView.setText(dataList.get(i).getDictLabel());
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_1B1C21));
                textView.setGravity(Gravity.CENTER);
                // setPadding takes pixels, while setTextSize(12) is in scaled sp units.
                textView.setPadding(30, 14, 30, 14);
                textView.setTextSize(12);
                textView.setBackgroundResource(R.drawable.bg_shape_history);
                final LinearLayout ll = new LinearLayout(mContext);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 0, 16, 16);
                ll.setGravity(Gravity.CENTER);
                ll.addView(textView);
                ll.setFocusable(true);
                ll.setFocusableInTouchMode(false);
                ll.setTag(dataList.get(i).getDictValue());

                // Searches by this chip's tag alone. keyword becomes "", so later refresh and
                // load-more send only the tag. The chip label goes into the hint; the typed text
                // is left unchanged.
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeKeyboard();
                        et_search.setHint(textView.getText());
                        searchContent = "取消";
                        pageNum = 1;
                        tagIdList.clear();
                        tagIdList.add(String.valueOf(ll.getTag()));
                        keyword = "";
                        getListData("");
                    }
                });
                topView.addView(ll);
            }
        }
    }

    @Override
    public void initData() {
        initClick();
    }

    /**
     * Receives MessageEvent posts on the main thread, but the switch has no cases, so nothing is
     * acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String str) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 添加点击事件
     */

    private void initClick() {
        // Both views pass clicks to onClick below.
        tv_search.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // While results are shown, back hands the adapter a new empty list, shows the tags
                // again and clears the input. dataList itself keeps its rows until the next page-1
                // result clears it.
                if ("取消".equals(searchContent)) {
                    searchAdapter.setDataList(new ArrayList<>());
                    searchAdapter.notifyDataSetChanged();
                    ll_search_label.setVisibility(View.VISIBLE);
                    ll_search_content.setVisibility(View.GONE);
                    et_search.setText("");
                    et_search.setHint("请输入搜索内容");
                    searchContent = "搜索";
                } else {
                    SearchActivity.this.onBackPressed();
                }
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int viewType, long data) {

    }

    @Override
    public void onLoadMore() {
        // Fetches the next page with the same keyword and tagIdList.
        pageNum++;
        getListData(keyword);
    }

    @Override
    public void onRefresh() {
        // Reloads from page 1; setData then replaces the list.
        pageNum = 1;
        getListData(keyword);
    }
}
