/*
 * Shows a user's profile page: a header with name, follow and fan counts, introduction, avatar and
 * medals, above a paged list of that user's articles. initView compares the intent's user id with
 * the logged-in user to pick the own-page or other-user mode, wires both lists and starts getData.
 * getData fetches the profile and, only on success, requests the current article page; setData
 * then merges each page into dataList. Pull-to-refresh resets pageNum to 1 and load-more raises
 * it, and both go through getData. On another user's page, the follow button toggles through
 * addAttention and removeAttention and tracks the result in isFocus. onDestroy compares isFocus
 * with the state first loaded and broadcasts any change on EventBus, and onMessageEvent redraws or
 * reloads when other screens post events.
 */
package com.prirazo.declutterclient.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.refresh.emptyview.EmptyLayout;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.Validate;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.activity.EditMsgActivity;
import com.prirazo.declutterclient.adapter.me.PersonPageAdapter;
import com.prirazo.declutterclient.adapter.me.PersonPageMedalAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity1;
import com.prirazo.declutterclient.bean.home.BInfo;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.bean.me.UserInformationInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.ActivityManager;
import com.prirazo.declutterclient.utils.ButtonUtils;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.GlideUtils;
import com.prirazo.declutterclient.utils.ViewGT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 */
public class PersonPageActivity extends BaseActivity1 implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Article list; initView wraps it in an EmptyLayout that switches it between content, empty
     * and error views.
     */
    @BindView(R.id.recyview)
    RecyclerView recyList;
    /**
     * Pulling down calls onRefresh and pulling up calls onLoadMore; initView registers both
     * listeners.
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tev_state)
    TextView tevState;
    @BindView(R.id.img_state)
    ImageView imgState;
    /**
     * Follow button container; it is made visible only on another user's page, and its background
     * changes with the follow state.
     */
    @BindView(R.id.lay_atten)
    LinearLayout layAtten;
    @BindView(R.id.img_header)
    RoundImageView imgHeader;
    private EmptyLayout emptyLayout;
    /**
     * Every article loaded so far, across pages: it is cleared when page 1 arrives and appended to
     * for later pages.
     */
    private List<IistArticleByTypeInfo.RowsBean> dataList = new ArrayList<>();
    PersonPageAdapter adapter;
    @BindView(R.id.tev_name)
    TextView tevName;
    @BindView(R.id.tev_follownum)
    TextView tevFollownum;
    @BindView(R.id.recyview_medal)
    RecyclerView medalRecyList;
    @BindView(R.id.tev_medalnum)
    TextView medalnum;
    @BindView(R.id.tev_fansnum)
    TextView tevFansnum;
    @BindView(R.id.lay_fans)
    LinearLayout layFans;
    @BindView(R.id.img_tericon)
    ImageView imgTericon;
    @BindView(R.id.lay_follow)
    LinearLayout layFollow;
    @BindView(R.id.tev_introduction)
    TextView introduction;
    @BindView(R.id.tv_edit)
    TextView edit;
    /**
     * Profile parsed from the last profile response or received with event 3002; it is null until
     * the first profile arrives.
     */
    private UserInformationInfo uInfo;
    PersonPageMedalAdapter medalAdapter;
    /**
     * "1" marks the logged-in user's own page and "2" any other user; it picks the profile and
     * article endpoints in getData and enables the own-page actions.
     */
    private String type;
    /**
     * User whose page this is, read from the "userId" extra; it is sent with the other-user
     * requests and to the medal screen.
     */
    private String userId = "";
    private int pageSize = 10;
    /**
     * Page numbers are 1-based. onRefresh and the empty and error buttons reset this to 1,
     * onLoadMore adds one, and loadFailed may set it back.
     */
    private int pageNum = 1;
    /**
     * Built on the thread that creates the activity, so the runnable that setData posts runs on
     * the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds only the rows of the most recent page, not the accumulated list.
     */
    List<IistArticleByTypeInfo.RowsBean> rowsBeans = new ArrayList<>();
    /**
     * Read from the intent only on another user's page; a value of "1" makes onDestroy post event
     * 3004.
     */
    private String refresh = "0";

    /**
     * Follow state on another user's page. It is null until the profile loads, then set by that
     * load and by each successful follow or unfollow.
     */
    private Boolean isFocus;
    //原始关注状态
    private Boolean attentionState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personpage;
    }

    @Override
    public void initView() {
        PreferenceHelper.getInstance().putInt("keydown", 2020);
        emptyLayout = new EmptyLayout(this, recyList);
        // The intent must carry a "userId" extra. It is compared as a string with the logged-in
        // user's numeric id, so "42" against user id 42 selects the own page.
        userId = getIntent().getStringExtra("userId");
        if (userId.equals(String.valueOf(UserConfig.getUser().getUserId()))) {
            type = "1";
            emptyLayout.setEmptyText("还没有发布任何文章", "");
            edit.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setEmptyText("TA没有发布任何文章", "");
            type = "2";
            layAtten.setVisibility(View.VISIBLE);
            refresh = getIntent().getStringExtra("refresh");
        }
        // The check keeps a rebuilt view from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nowenzhang);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        // Both the error and the empty buttons restart from page 1, though the empty button is
        // hidden just above.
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
                pageNum = 1;
                getData();
            }
        });
        recyList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; setData fills it with replaceData once the first page arrives.
        adapter = new PersonPageAdapter(new ArrayList<>());
        recyList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row comes from the adapter's own data, which setData refreshes from dataList
                // each time.
                IistArticleByTypeInfo.RowsBean rowsBean = (IistArticleByTypeInfo.RowsBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("articleId", (String.valueOf(rowsBean.getArticleId())));
                bundle.putString("type", "3");
                ActivityUtils.jump(PersonPageActivity.this, DetialActivity.class, -1, bundle);
            }
        });
        LinearLayoutManager medalLayoutManager = new LinearLayoutManager(this);
        medalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        medalRecyList.setLayoutManager(medalLayoutManager);
        medalAdapter = new PersonPageMedalAdapter(R.layout.item_personpagemedal, new ArrayList<>());
        medalRecyList.setAdapter(medalAdapter);
        // Medal items exist only after setUserData has filled this adapter, so uInfo has been set
        // by the time a click arrives.
        medalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("jumpType", "2");
                bundle.putString("userId", String.valueOf(uInfo.getUserId()));
                ActivityUtils.jump(PersonPageActivity.this, MyMedalActivity.class, -1, bundle);
            }
        });
        // First load: the profile, followed by page 1 of the articles.
        getData();
    }

    public void getData() {
        // Every call, load-more included, fetches the profile again before asking for the article
        // page, and the page is requested only when the profile call returns 200 with a body.
        if ("1".equals(type)) {
            API.ins().getUserInfo(TAG, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                    if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                        // The article request is sent before the profile is parsed and shown; its
                        // reply arrives later in its own callback and ends in setData.
                        getArticleList();
                        uInfo = new Gson().fromJson(response.toString(), UserInformationInfo.class);
                        setUserData(uInfo);

                    } else {
                        // The article page is not asked for.
                        loadFailed();
                    }
                    return false;
                }
            });
        } else {
            API.ins().otherUser_userInfo(TAG, userId, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                    if (code == 200 && !TextUtils.isEmpty(response.toString())) {
                        getOtherUser_articleList();
                        uInfo = new Gson().fromJson(response.toString(), UserInformationInfo.class);
                        setUserData(uInfo);
                        // A value of 0 shows the plain follow button, 1 shows the followed state
                        // and 2 the mutual one, so both 1 and 2 count as following. Any other
                        // value leaves isFocus and the button untouched.
                        if (uInfo.getIsFocus() == 0) {
                            isFocus = false;
                            tevState.setText("关注");
                            tevState.setTextColor(ContextCompat.getColor(PersonPageActivity.this, R.color.white));
                            layAtten.setBackgroundResource(R.drawable.attentionstate_noselect);
                            imgState.setImageResource(R.drawable.ic_nav_icon_add);
                        } else if (uInfo.getIsFocus() == 1) {
                            isFocus = true;
                            layAtten.setBackgroundResource(R.drawable.attentionstate_selected);
                            imgState.setImageResource(R.drawable.ic_nav_icon_concern);
                            tevState.setText("已关注");
                            tevState.setTextColor(ContextCompat.getColor(PersonPageActivity.this, R.color.color_9DA0A8));

                        } else if (uInfo.getIsFocus() == 2) {
                            isFocus = true;
                            layAtten.setBackgroundResource(R.drawable.attentionstate_selected);
                            imgState.setImageResource(R.drawable.ic_nav_icon_mutually);
                            tevState.setText("相互关注");
                            tevState.setTextColor(ContextCompat.getColor(PersonPageActivity.this, R.color.color_9DA0A8));
                        }
                        // Remembers the follow state as first loaded from the server, so onDestroy
                        // can tell whether the user changed it on this screen.
                        if (attentionState == null) {
                            attentionState = isFocus;
                        }
                    } else {
                        // The article page is not asked for.
                        loadFailed();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Ends a failed load: EmptyLayout.pageFailed gives a later page back or shows the error view,
     * and both spinners stop.
     */
    private void loadFailed() {
        pageNum = emptyLayout.pageFailed(pageNum);
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void setUserData(UserInformationInfo uInfo) {
        if (Validate.isEmpty(uInfo.getIntroduce())) {
            if ("1".equals(type)) {
                // Only characters 15 to 19 of the add_introduction text become clickable, so that
                // string must be at least 19 characters long or setSpan throws.
                SpannableString spannableString = new SpannableString(mContext.getString(R.string.add_introduction));
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        // Passes the profile given to setUserData so the edit screen starts from
                        // the values on display.
                        bundle.putSerializable("uInfo", uInfo);
                        ActivityUtils.jump(PersonPageActivity.this, EditMsgActivity.class, -1, bundle);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(mContext, R.color.agreement_color));
                        ds.setUnderlineText(false);  //去除下划线效果。

                    }
                };
                spannableString.setSpan(clickableSpan, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                introduction.setText(spannableString);
                // A transparent highlight stops the tapped span from flashing a coloured
                // background, and LinkMovementMethod is what routes touches to the ClickableSpan.
                introduction.setHighlightColor(getResources().getColor(android.R.color.transparent));
                introduction.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                introduction.setText("他人比较懒，什么都没留下");
            }
        } else {
            introduction.setText(uInfo.getIntroduce());
        }
        tevName.setText(uInfo.getNickName());
        tevFollownum.setText(String.valueOf(uInfo.getFocusNum()));
        tevFansnum.setText(String.valueOf(uInfo.getFansNum()));
        // The medal count is appended directly to the label text.
        medalnum.setText("悦居勋章" + uInfo.getMetalNum());
        if (Validate.isEmpty(uInfo.getUserAvatar())) {
            GlideUtils.loadIMG(mContext, imgHeader, R.mipmap.icon_header1);
        } else {
            GlideUtils.loadRoundIMG(this, imgHeader, uInfo.getUserAvatar(), R.color.white, 50);
        }
        // Only a value of 1 adds the avatar stroke and shows the tericon; other values leave those
        // views as the layout or an earlier call left them.
        if (uInfo.getIsBinding() == 1) {
            imgHeader.setStrokeColor(getResources().getColor(R.color.color_F8C290));
            imgHeader.setStrokeWidth(1f);
            imgTericon.setVisibility(View.VISIBLE);
        }
        List<String> metalList = uInfo.getMetalList();
        // Reverses, in place, the list that uInfo holds, so the strip shows the server's order
        // backwards; a second call with the same object would flip it back.
        Collections.reverse(metalList);
        medalAdapter.replaceData(metalList);

    }

    public void getOtherUser_articleList() {
        // Requests page pageNum of the viewed user's articles, pageSize rows per page.
        API.ins().otherUser_articleList(TAG, userId, pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // Unlike the profile calls, only the status code is checked here before the body
                // is parsed.
                if (code == 200) {
                    IistArticleByTypeInfo ati = new Gson().fromJson(response.toString(), IistArticleByTypeInfo.class);
                    rowsBeans = ati.getRows();
                    setData(rowsBeans);
                } else {
                    loadFailed();
                }
                return false;
            }
        });
    }

    public void getArticleList() {
        // Same flow as getOtherUser_articleList, but for the own page and without a user id.
        API.ins().articleList(TAG, pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    IistArticleByTypeInfo ati = new Gson().fromJson(response.toString(), IistArticleByTypeInfo.class);
                    rowsBeans = ati.getRows();
                    setData(rowsBeans);
                } else {
                    loadFailed();
                }
                return false;
            }
        });
    }

    public void addAttention() {
        API.ins().addAttention(TAG, userId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    Toast.makeText(PersonPageActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    isFocus = true;
                    // The icon is chosen from the isFocus value loaded with the profile, and this
                    // method does not update that value: 0 or 1 shows followed, while 2 shows
                    // mutual. A mutual follower who is unfollowed and then followed again
                    // therefore still gets the mutual icon.
                    if (uInfo.getIsFocus() == 0) {
                        layAtten.setBackgroundResource(R.drawable.attentionstate_selected);
                        imgState.setImageResource(R.drawable.ic_nav_icon_concern);
                        tevState.setText("已关注");
                        tevState.setTextColor(ContextCompat.getColor(PersonPageActivity.this, R.color.hint_color));
                    } else if (uInfo.getIsFocus() == 1) {
                        layAtten.setBackgroundResource(R.drawable.attentionstate_selected);
                        imgState.setImageResource(R.drawable.ic_nav_icon_concern);
                        tevState.setText("已关注");
                        tevState.setTextColor(ContextCompat.getColor(PersonPageActivity.this, R.color.hint_color));
                    } else if (uInfo.getIsFocus() == 2) {
                        layAtten.setBackgroundResource(R.drawable.attentionstate_selected);
                        imgState.setImageResource(R.drawable.ic_nav_icon_mutually);
                        tevState.setText("相互关注");
                        tevState.setTextColor(ContextCompat.getColor(PersonPageActivity.this, R.color.hint_color));
                    }
                    // The raw follow response is handed to the medal dialog helper after the
                    // button has been updated.
                    DialogUtils.showGetMedalDialog(PersonPageActivity.this, response);
                } else {
                    // On failure, isFocus and the button keep their previous state.
                    Toast.makeText(PersonPageActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }

    public void removeAttention() {
        API.ins().removeAttention(TAG, userId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // A failed unfollow is silent: isFocus and the button stay as they were.
                if (code == 200) {
                    isFocus = false;
                    tevState.setText("关注");
                    tevState.setTextColor(ContextCompat.getColor(PersonPageActivity.this, R.color.white));
                    layAtten.setBackgroundResource(R.drawable.attentionstate_noselect);
                    imgState.setImageResource(R.drawable.ic_nav_icon_add);
                }
                return false;
            }
        });
    }

    private void setData(List<IistArticleByTypeInfo.RowsBean> data) {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
        }
        // Stopping load-more is posted rather than done inline, so it runs on a later pass of the
        // main looper, after the current callback has finished.
        if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 0);
        }
        // Page 1 replaces the list and later pages append to it. For example, 10 rows on page 1
        // and then 4 on page 2 give 14, and a refresh then clears back to page 1's rows alone.
        if (pageNum == 1) {
            if (dataList != null && dataList.size() > 0) {
                dataList.clear();
            }
        }
        dataList.addAll(data);
        // An empty later page keeps the rows already shown; the empty view appears only when
        // nothing at all has been loaded.
        if (dataList != null && dataList.size() > 0) {
            emptyLayout.showContent();
            adapter.replaceData(dataList);
        } else {
            emptyLayout.showEmpty();
        }

    }

    @Override
    public void onDestroy() {
        ImmersionBar.with(this).destroy();
        // Only another user's page reads refresh from the intent, so the own page never posts
        // 3004.
        if ("1".equals(refresh)) {
            EventBus.getDefault().post(new MessageEvent(3004, null));
        }
        // Follow-change events go out only when the state differs from the one loaded and at least
        // one article is listed. Both fields are null or set from boxed true/false, so != compares
        // the same cached Boolean instances; on the own page both stay null. Three events carry
        // the change: 2013 and 2012 with a BInfo whose article id is -1, and 2024 with the plain
        // flag.
        if (attentionState != isFocus && dataList.size() > 0) {
            BInfo bInfo = new BInfo();
            bInfo.setArticleId(-1);
            bInfo.setUserId(uInfo.getUserId());
            if (!Validate.isEmptyOrStrEmpty(isFocus)) {
                bInfo.setIsAttention(isFocus ? 1 : 0);
            }
            EventBus.getDefault().post(new MessageEvent(2013, bInfo));
            EventBus.getDefault().post(new MessageEvent(2012, bInfo));
            EventBus.getDefault().post(new MessageEvent(2024, isFocus));
        }
        // Unregistering before super.onDestroy means no further bus events reach this activity.
        ActivityManager.ins().finishActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 3002 with a UserInformationInfo only redraws the header without a request; with any other
        // payload (a follow elsewhere posts null) it reloads as 2020 does.
        // 2020 reloads the profile and the articles from page 1, so the list is replaced and not
        // appended to.
        switch (event.what) {
            case 3002:
                if (!(event.mMessage instanceof UserInformationInfo)) {
                    onRefresh();
                    break;
                }
                uInfo = (UserInformationInfo) event.mMessage;
                setUserData(uInfo);
                break;
            case 2020:
                onRefresh();
                break;
        }
    }

    @OnClick({R.id.img_back, R.id.lay_atten, R.id.tv_edit, R.id.lay_follow, R.id.lay_fans, R.id.lay_medal, R.id.relay_medal})
    public void onViewClicked(View view) {
        // Taps that follow each other too quickly are dropped before any branch runs.
        if (ButtonUtils.isFastDoubleClick()) {       //快速重复点击检测
            return;
        }
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.lay_atten:
                // Toggles from the current state. isFocus is only set on another user's page,
                // where this button is visible, once its profile has loaded; until then a tap
                // does nothing.
                if (Boolean.TRUE.equals(isFocus)) {
                    removeAttention();
                } else if (isFocus != null) {
                    addAttention();
                }
                break;
            case R.id.tv_edit:
                // Edit opens only once a profile has been loaded into uInfo.
                if (!Validate.isEmptyOrStrEmpty(uInfo)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("uInfo", uInfo);
                    ActivityUtils.jump(this, EditMsgActivity.class, -1, bundle);
                }
                break;
            case R.id.lay_follow:
                // The follow and fan lists open only on the own page; on another user's page these
                // taps do nothing.
                if ("1".equals(type)) {
                    ViewGT.viewFollowPageActivity(this);
                }
                break;
            case R.id.lay_fans:
                if ("1".equals(type)) {
                    ViewGT.viewFansActivity(this);
                }
                break;
            case R.id.lay_medal:
            case R.id.relay_medal:
                // Both medal areas open the same screen, for the user this page shows.
                Bundle bundle = new Bundle();
                bundle.putString("jumpType", "2");
                bundle.putString("userId", userId);
                ActivityUtils.jump(this, MyMedalActivity.class, -1, bundle);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before getData, for example from 1 to 2; getData then fetches the
        // profile again before it requests page 2.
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
