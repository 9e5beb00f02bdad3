/*
 * Shows a user's medals in a three-column grid and opens a detail screen when one is tapped. When
 * the view is first inflated, the "channel_key" and "userId" arguments are read, and initView sets
 * type to "1" if userId matches the logged-in user's id and to "2" otherwise. initView then builds
 * the empty/error layout and the adapter and calls getListData. That type chooses which of two
 * list requests runs, and a 200 response goes to setData, which parses the JSON array with Gson
 * and replaces the adapter's items.
 */
package com.prirazo.declutterclient.fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.utils.ActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.MedalShowActivity;
import com.prirazo.declutterclient.adapter.me.MedalFragmentAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseFragment;
import com.prirazo.declutterclient.bean.me.WearMetalInfo;
import com.prirazo.declutterclient.config.UserConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MedalFragment extends BaseFragment {

    private Unbinder unbinder;
    View rootView;
    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    private EmptyLayout emptyLayout;
    /**
     * "1" when the shown user is the logged-in user, "2" otherwise; it selects the request in
     * getListData and is passed as "userType" to the detail screen.
     */
    private String type;
    MedalFragmentAdapter adapter;
    List<WearMetalInfo> wearMetalInfos = new ArrayList<>();
    /**
     * Read from the "channel_key" argument and sent with both list requests.
     */
    String id;
    String userId;

    /**
     * The keys written here must match the ones onCreateView reads back; userId must be non-null
     * because initView calls equals on it.
     */
    public static MedalFragment newInstance(String id, String userId) {
        MedalFragment fragment = new MedalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_key", id);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView. Later calls return it without re-reading
        // arguments or reloading data; they bind it again, since onDestroyView unbound it.
        if (rootView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                id = bundle.getString("channel_key");
                userId = bundle.getString("userId");
            }
            rootView = inflater.inflate(R.layout.recycleview_view, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void initView() {
        // The logged-in id is converted with String.valueOf before comparing, so a userId of "42"
        // matches a user id of 42 and gives type "1".
        if (userId.equals(String.valueOf(UserConfig.getUser().getUserId()))) {
            //自己
            type = "1";
        } else {
            type = "2";
        }
        // The empty layout is attached to swipeTarget, so it can only be built after ButterKnife
        // has bound that field in onCreateView.
        emptyLayout = new EmptyLayout(getActivity(), swipeTarget);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nocollection);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData();
            }
        });
        // This listener shows a loading dialog before reloading, unlike the error listener, but
        // the empty button is hidden by the line above.
        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                getListData();
            }
        });
        emptyLayout.setEmptyText("暂无数据", "");
        emptyLayout.setErrorText("网络异常，点击屏幕重新加载");
        recyview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter starts with an empty list, and items arrive only through setData.
        adapter = new MedalFragmentAdapter(R.layout.item_medal, new ArrayList<>());
        recyview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter parameter shadows the field, so the fragment's adapter is
                // reached through MedalFragment.this.
                WearMetalInfo wearMetalInfo = MedalFragment.this.adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("userType", type);
                // "type" is fixed at "1" here; whether the medals are the viewer's own travels
                // separately in "userType".
                bundle.putString("type", "1");
                bundle.putSerializable("medalInfo", wearMetalInfo);
                ActivityUtils.jump(getActivity(), MedalShowActivity.class, -1, bundle);
            }
        });
        // The first load runs only once per inflated view, because initView is called only while
        // rootView is still null.
        getListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding nulls recyview and swipeTarget; if the cached rootView is reused,
            // onCreateView binds them again.
            unbinder.unbind();
        }
    }

    public void getListData() {
        // Own medals are requested by id alone; another user's medals are requested by userId and
        // id.
        if ("1".equals(type)) {
            API.ins().getListMyMetals(BaseFragment.class.getSimpleName(), id, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                    // Only status 200 with a non-empty body updates the list. Any other response keeps
                    // the current list and does not switch to the error layout.
                    if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                        setData(response);
                    }
                    return false;
                }
            });
        } else {
            API.ins().getOtherUserListMetals(BaseFragment.class.getSimpleName(), userId, id, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                    if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                        setData(response);
                    }
                    return false;
                }
            });
        }
    }

    public void setData(Object response) {
        // The anonymous TypeToken subclass keeps the generic List<WearMetalInfo> type, which a
        // plain class literal would lose to erasure.
        Type resultType = new TypeToken<List<WearMetalInfo>>() {
        }.getType();
        // The body is parsed from its string form, so a JSON array of two objects becomes a
        // two-item list that replaces the previous one.
        wearMetalInfos = new Gson().fromJson(response.toString(), resultType);
        adapter.replaceData(wearMetalInfos);
        // A body of "[]" parses to an empty list, and that is the only case that switches to the
        // empty state.
        if (adapter.getData().size() == 0) {
            emptyLayout.showEmpty();
        }
    }

}
