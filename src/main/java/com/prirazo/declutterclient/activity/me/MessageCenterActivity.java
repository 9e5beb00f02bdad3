/*
 * Shows the message centre. One request fills the badge counts and preview lines for the
 * interaction, depot and system rows. Tapping the interaction, depot or system row clears that
 * row's badge, posts a MessageEvent with what 3011 and the count last loaded, then opens the
 * matching screen; the remaining row only opens its screen. The activity registers on EventBus in
 * initView, and an event with what 2015 reruns countWebNotice, so the counts can be reloaded from
 * elsewhere. The parsed response is kept in info for the click handler to read, and onDestroy
 * unregisters from the bus.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.ActivityUtils;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.Validate;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.me.CountWebNoticeInfo;
import com.prirazo.declutterclient.bean.me.MyNewsListInfo;
import com.prirazo.declutterclient.utils.ButtonUtils;
import com.prirazo.declutterclient.utils.ViewGT;
import com.prirazo.declutterclient.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */

public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.tev_content)
    TextView tevContent;
    @BindView(R.id.tv_MsgCount)
    TextView tvMsgCount;
    @BindView(R.id.rl_interaction)
    RelativeLayout rlInteraction;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R.id.rl_depot)
    RelativeLayout rlDepot;
    @BindView(R.id.tev_zwcontent)
    TextView tevZWContent;
    @BindView(R.id.tv_depotmsgcount)
    TextView depotmsgcount;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tev_systemnotification)
    TextView tevSystemnotification;
    @BindView(R.id.tv_syscount)
    MyTextView tvSyscount;
    String name;
    /**
     * Starts with zero counts, so a row tapped before the counts have come posts zero read.
     */
    CountWebNoticeInfo info = new CountWebNoticeInfo();

    List<MyNewsListInfo.RowsBean> rowsBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messagecenter;
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showLoadingDialog();
        // Stores 2015 under "keydown", the same value that onMessageEvent treats as a reload
        // request.
        PreferenceHelper.getInstance().putInt("keydown", 2015);
        //设置顶部通用单击事件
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


    @Override
    public void initData() {
        countWebNotice();
    }

    /**
     * Fetches the counts and fills every row from the one response. On a non-200 code it only
     * shows msg, leaving info and all texts as they were. Called from initData and again on each
     * event with what 2015.
     */
    public void countWebNotice() {
        API.ins().getCountWebNotice(TAG, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
                // Closes the loading dialog opened in initView on success and on failure alike.
                hideLoadingDialog();
                if (code == 200) {
                    // Replacing info here is what lets onViewClicked post the latest counts.
                    info = new Gson().fromJson(response.toString(), CountWebNoticeInfo.class);
                    depotmsgcount.setText(info.getNoticeCount() + "");
                    tvMsgCount.setText(info.getCount() + "");
                    // The badge is only ever shown here, never hidden. With count 0 the text
                    // becomes "0" but the badge keeps its current visibility, for example
                    // INVISIBLE after a tap.
                    if (info.getCount() != 0) {
                        tvMsgCount.setVisibility(View.VISIBLE);
                    }
                    setData(info.getMyNewsLater());
                    // Unlike the other two badges, this one is set both ways: noticeCount 4 shows
                    // "4", and 0 hides the badge with GONE.
                    if (info.getNoticeCount() != 0) {
                        depotmsgcount.setVisibility(View.VISIBLE);
                    } else {
                        depotmsgcount.setVisibility(View.GONE);
                    }
                    if (Validate.isEmptyOrStrEmpty(info.getNoticeRecent())) {
                        tevZWContent.setVisibility(View.GONE);
                    } else {
                        tevZWContent.setVisibility(View.VISIBLE);
                        // Status 1, 2 and 3 each pick a text; any other value leaves the text from
                        // the layout or from the previous load.
                        if (info.getNoticeRecent().getCheckStatus() == 1) {
                            tevZWContent.setText("文章审核通知：审核中");
                        } else if (info.getNoticeRecent().getCheckStatus() == 2) {
                            tevZWContent.setText("文章审核通知：你的文章涉及违规，已下架");
                        } else if (info.getNoticeRecent().getCheckStatus() == 3) {
                            tevZWContent.setText("文章审核通知：你的文章已审核通过");
                        }
                    }

                    // Follows the same one-way rule as tvMsgCount: a zero count leaves the badge's
                    // visibility untouched.
                    if (info.getMetalCount() != 0) {
                        tvSyscount.setText(info.getMetalCount() + "");
                        tvSyscount.setVisibility(View.VISIBLE);
                    }
                    if (!Validate.isEmptyOrStrEmpty(info.getMetalRecent())) {
                        // isUpper 1 with level 3 gives copywriting_text1. isUpper 1 with level 1,
                        // or isUpper 0 with any level, gives copywriting_text2. With no recent
                        // item the text stays as it was.
                        if (info.getMetalRecent().getIsUpper() == 0 || info.getMetalRecent().getMetalLevel() <= 1) {
                            tevSystemnotification.setText(getResources().getString(R.string.copywriting_text2));
                        } else {
                            tevSystemnotification.setText(getResources().getString(R.string.copywriting_text1));
                        }
                    }

                } else {
                    showText(msg);
                }
                return false;
            }
        });
    }

    /**
     * Writes the latest interaction as the nickname plus an action, for msgType 1 to 4. An empty
     * item or any other type leaves tevContent unchanged.
     */
    public void setData(CountWebNoticeInfo.MyNewsLater data) {
        if (!Validate.isEmptyOrStrEmpty(data)) {
            if (data.getMsgType() == 1) {
                tevContent.setText(data.getNickName() + "赞了你的发布");
            } else if (data.getMsgType() == 2) {
                tevContent.setText(data.getNickName() + "收藏了你的发布");
            } else if (data.getMsgType() == 3) {
                tevContent.setText(data.getNickName() + "评论了你的发布");
            } else if (data.getMsgType() == 4) {
                tevContent.setText(data.getNickName() + "关注了你");
            }
        }
    }

    @OnClick({R.id.rl_interaction, R.id.rl_msg, R.id.rl_depot, R.id.rl_systemnotification})
    public void onViewClicked(View view) {
        // Drops the tap when ButtonUtils reports a fast repeat, so a double tap does not post the
        // count twice or open two screens.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_interaction://互动信息

                // The badge is zeroed locally but info is not changed, so another tap before the
                // next reload posts the same count again.
                tvMsgCount.setText("0");
                tvMsgCount.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new MessageEvent(3011, info.getCount()));
                ViewGT.viewMsgListActivity(this);
                break;
            // Opens its screen without touching any badge or posting an event.
            case R.id.rl_msg://小鱼通知
                ViewGT.ToMsgCommentActivity(this);
                break;
            case R.id.rl_depot://仓库通知
                depotmsgcount.setText("0");
                depotmsgcount.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new MessageEvent(3011, info.getNoticeCount()));
                ActivityUtils.jump(this, DepotNoticeActivity.class, -1);
                break;
            case R.id.rl_systemnotification://系统通知
                tvSyscount.setText("0");
                tvSyscount.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new MessageEvent(3011, info.getMetalCount()));
                ActivityUtils.jump(this, SystemNotificationActivity.class, -1);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets "isPush" to "0" whenever this screen is destroyed.
        PreferenceHelper.getInstance().putString("isPush", "0");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread. Only what 2015 triggers a reload; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 2015:
                countWebNotice();
                break;
        }
    }

}
