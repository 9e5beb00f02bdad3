/*
 * Shows one article's detail screen: it fetches the article, renders its HTML body in a web view
 * with header counters and follow, collect and like states, then pages its comments into a
 * recycler list. initView reads articleId from the intent extra or a deep-link query, and getData
 * loads the article and then chains getCommentsData. Refresh resets pageNum and load-more advances
 * it before each comment reload. Like, collect, follow, comment and delete actions call the API
 * and, on code 200, adjust the on-screen counters in place and mirror the change into the shared
 * info object. onDestroy posts that object, or a placeholder "1", on the EventBus under codes 2012
 * and 2013.
 */
package com.prirazo.declutterclient.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.company.library.toolkit.utils.CustomThreedPool;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.utils.ToastUtils;
import com.company.library.toolkit.utils.Validate;
import com.company.library.toolkit.view.TopBar;
import com.company.library.toolkit.webview.Html5Webview;
import com.google.gson.Gson;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.PersonPageActivity;
import com.prirazo.declutterclient.adapter.CommentListAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.base.BaseActivity;
import com.prirazo.declutterclient.bean.home.BInfo;
import com.prirazo.declutterclient.bean.home.ListCommentsInfo;
import com.prirazo.declutterclient.bean.home.SelectArticleDetailInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.share.UMShareUtil;
import com.prirazo.declutterclient.utils.DialogUtils;
import com.prirazo.declutterclient.utils.GlideUtils;
import com.prirazo.declutterclient.utils.LoginUtils;
import com.prirazo.declutterclient.utils.ShareImageViewUtils;
import com.prirazo.declutterclient.utils.SoftKeyBoardListener;
import com.prirazo.declutterclient.utils.UMUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity serves as the click listener for the header buttons, the item-click listener for
 * the comment adapter, and the refresh and load-more listener for the SwipeToLoadLayout, so all
 * those callbacks land in methods of this class.
 */
public class DetialActivity extends BaseActivity
        implements  BaseRecyclerAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.tev_pulish)
    RoundTextView tevPulish;

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    NestedScrollView swipeTarget;
    @BindView(R.id.comment_recyclerview)
    WrapRecyclerView comment_recyclerview;


    @BindView(R.id.iv_detial_icon)
    RoundImageView iv_detial_icon;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.img_tericon)
    ImageView imgTericon;
    @BindView(R.id.ll_collection)
    LinearLayout ll_collection;
    @BindView(R.id.iv_collection_icon)
    ImageView iv_collection_icon;
    @BindView(R.id.ll_fabulous)
    LinearLayout ll_fabulous;
    @BindView(R.id.iv_fabulous_icon)
    ImageView iv_fabulous_icon;
    @BindView(R.id.ll_replay)
    LinearLayout ll_replay;


    @BindView(R.id.et_comment)
    EditText et_comment;

    @BindView(R.id.tv_detial_title)
    TextView tv_detial_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_read_num)
    TextView tv_read_num;

    @BindView(R.id.tv_collection_num)
    TextView tv_collection_num;
    @BindView(R.id.tv_replay_num)
    TextView tv_replay_num;
    @BindView(R.id.tv_fabulous_num)
    TextView tv_fabulous_num;

    @BindView(R.id.detial_webview)
    Html5Webview detial_webview;

    @BindView(R.id.lay_xx)
    LinearLayout layXx;
    @BindView(R.id.tv_pl)
    TextView tev_pl;


    /**
     * Built in initView around the comment list. It switches between empty, content and error
     * states, and pageFailed supplies the page number to keep after a failed comment load.
     */
    private EmptyLayout emptyLayout;
    /**
     * Comment page counter starting at 1. Page 1 replaces the adapter data and any later page
     * appends to it.
     */
    private int pageNum;
    /**
     * Number of comments requested per page by getCommentsData.
     */
    private int pageSize = 10;
    /**
     * Main-thread handler created with the activity, used only to post the load-more spinner reset
     * in setCommentsData.
     */
    private Handler mHandler = new Handler();
    UMShareUtil umShareUtil;
    /**
     * Accumulates likes, isLike, isAttention, comments and userId changes for onDestroy to post.
     * Like, comment and delete set userId to -1, while follow and unfollow set it to the author's
     * id.
     */
    BInfo info=new BInfo();
    /**
     * Set true by the follow, like and comment paths. onDestroy then posts info instead of the
     * placeholder "1".
     */
    private Boolean isUpdate = false;

    @BindView(R.id.img_medal)
    ImageView medal;

    private CommentListAdapter commentListAdapter;
    private List<ListCommentsInfo.RowsBean> commentListData;
    private String articleId;
    /**
     * Counts touches on the comment box since the last onResume, so only the first touch prompts a
     * logged-out user to log in.
     */
    int commentTouches = 0;
    String type;
    /**
     * Mirrors whether the comment box holds any text. It is set by the TextWatcher in initData and
     * checked by the publish button.
     */
    Boolean isClickable = false;
    TipDialog dialog;
    /**
     * Trimmed comment text captured when sending, either from the keyboard send action or from the
     * publish button.
     */
    private String commentContent;

    /**
     * Starts as an empty instance, so taps made before the detail response arrives read its
     * default fields rather than a null reference. getData replaces it with the parsed response.
     */
    SelectArticleDetailInfo uInfo = new SelectArticleDetailInfo();


    /**
     * Registers this activity as the listener on the header views, so their taps are dispatched by
     * view id in onClick below.
     */
    private void initClick() {
        tv_follow.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        ll_replay.setOnClickListener(this);
        ll_fabulous.setOnClickListener(this);
        iv_detial_icon.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // Writes 2005 under "keydown" before the login check. onMessageEvent reloads the
                // article whenever an event with one of the codes 2004 to 2007 arrives.
                PreferenceHelper.getInstance().putInt("keydown", 2005);
                // A user id of 0 is treated as logged out: the login flow opens and the tap goes
                // no further.
                if (UserConfig.getUser().getUserId() == 0) {
                    LoginUtils.login(this);
                    return;
                }
                isUpdate = true;

                // The selected state of the button holds the current follow state. setData,
                // addAttention, removeAttention and onMessageEvent keep it in sync.
                if (tv_follow.isSelected()) {//关注取消
                    removeAttention();
                } else {//关注
                    addAttention();
                }
                break;
            case R.id.ll_collection:
                // Collecting only proceeds when the article's check status equals 3; any other
                // status gets a message toast instead.
                if (uInfo.getCheckStatus() == 3) {
                    PreferenceHelper.getInstance().putInt("keydown", 2006);
                    if (UserConfig.getUser().getUserId() == 0) {
                        LoginUtils.login(this);
                        return;
                    }
                    // The loading dialog opened here is hidden inside the response callback of
                    // removeStore or addSerMyFavorites.
                    showLoadingDialog();
                    if (iv_collection_icon.isSelected()) {
                        removeStore();
                    } else {
                        addSerMyFavorites();
                    }

                } else {
                    showText("文章未审核通过或审核中");
                }


                break;
            case R.id.ll_replay:
                // getLocationInWindow fills x and y in window pixels, and only y (location[1]) is
                // used.
                int[] location = new int[2];
                et_comment.getLocationInWindow(location);
                // Scrolls past the web view to the comment box. For example, with a web view
                // height of 2000, a scroll viewport of 1500 and the box at window y 1800, the
                // target y is 2000 - 1500 + 1800 = 2300.
                swipeTarget.scrollTo(0, detial_webview.getHeight() - swipeTarget.getHeight() + location[1]);
                break;
            case R.id.ll_fabulous:
                if (uInfo.getCheckStatus() == 3) {
                    PreferenceHelper.getInstance().putInt("keydown", 2004);
                    if (UserConfig.getUser().getUserId() == 0) {

                        LoginUtils.login(this);
                        return;
                    }

                    showLoadingDialog();
                    isUpdate = true;
                    // The selected state of the like icon doubles as the current like state, so a
                    // tap toggles it.
                    if (iv_fabulous_icon.isSelected()) {

                        removeLike();
                    } else {

                        addRelationLikes();
                    }


                } else {
                    showText("文章未审核通过或审核中");
                }

                break;
            case R.id.iv_detial_icon:
                Bundle bundle = new Bundle();
                // The author's numeric user id is passed as a string extra to PersonPageActivity;
                // -1 is the value passed as the jump argument.
                bundle.putString("userId", String.valueOf(uInfo.getUserId()));
                ActivityUtils.jump(this, PersonPageActivity.class, -1, bundle);
                break;

        }
    }

    /**
     * 收藏
     */
    public void addSerMyFavorites() {
        // Sends "1" along with the article id. On code 200 it marks the icon, bumps the displayed
        // count, toasts, and records a "collect" analytics event. Any other code shows the server
        // message. The callback returns false on every path.
        API.ins().addSerMyFavorites(TAG, articleId, "1", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                hideLoadingDialog();
                if (code == 200) {
                    iv_collection_icon.setSelected(true);
                    // The new count is derived from the label text rather than from the server;
                    // for example, "12" becomes "13". This relies on setData having written a
                    // plain integer there.
                    int storeNumber = Integer.parseInt(tv_collection_num.getText().toString().trim());
                    tv_collection_num.setText(String.valueOf(storeNumber + 1));
                    showText("收藏成功");

                    Map<String, Object> map = new HashMap<>();
                    map.put("articleId", articleId);
                    UMUtils.UMBuriedPoint(DetialActivity.this, "collect", map);

                } else {
                    showText(message);
                }

                return false;
            }
        });

    }

    /**
     * 取消收藏
     */
    public void removeStore() {
        // Mirror of addSerMyFavorites: on code 200 it clears the icon, decrements the label (for
        // example "13" becomes "12"), and posts MessageEvent 3000 with a null payload.
        API.ins().removeStore(TAG, articleId, "1", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                hideLoadingDialog();
                if (code == 200) {
                    iv_collection_icon.setSelected(false);
                    int storeNumber = Integer.parseInt(tv_collection_num.getText().toString().trim());
                    tv_collection_num.setText(String.valueOf(storeNumber - 1));
                    showText("取消成功");
                    EventBus.getDefault().post(new MessageEvent(3000, null));
                } else {
                    showText(message);
                }
                return false;
            }
        });

    }


    /**
     * 点赞文章
     */
    public void addRelationLikes() {
        // On code 200 it selects the like icon, increments the label and copies the new state into
        // info (isLike 1, likes = old + 1, userId -1). It then logs a "like" event and hands the
        // raw response to the medal dialog helper.
        API.ins().addRelationLikes(TAG, articleId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                hideLoadingDialog();
                if (code == 200) {
                    iv_fabulous_icon.setSelected(true);
                    int fabulousNumber = Integer.parseInt(tv_fabulous_num.getText().toString().trim());
                    tv_fabulous_num.setText(String.valueOf(fabulousNumber + 1));
                    info.setIsLike(1);
                    info.setLikes(fabulousNumber + 1);
                    info.setUserId(-1);

                    Map<String, Object> map = new HashMap<>();
                    map.put("articleId", articleId);
                    UMUtils.UMBuriedPoint(DetialActivity.this, "like", map);


                    showText("点赞成功");
                    DialogUtils.showGetMedalDialog(DetialActivity.this, response);


                } else {
                    showText(message);
                }
                return false;
            }
        });

    }

    /**
     * 取消点赞
     */
    public void removeLike() {
        // Reverse of addRelationLikes: it decrements the label and info.likes and sets isLike to
        // 0. It logs no analytics event and shows no medal dialog.
        API.ins().removeLike(TAG, articleId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                hideLoadingDialog();

                if (code == 200) {
                    iv_fabulous_icon.setSelected(false);
                    int fabulousNumber = Integer.parseInt(tv_fabulous_num.getText().toString().trim());
                    tv_fabulous_num.setText(String.valueOf(fabulousNumber - 1));
                    info.setIsLike(0);
                    info.setLikes(fabulousNumber - 1);
                    info.setUserId(-1);
                    showText("取消成功");

                } else {
                    showText(message);
                }
                return false;
            }
        });

    }

    /**
     * 关注用户
     */
    public void addAttention() {
        // Follows the article's author without a loading dialog. On code 200 it flips the button
        // to the followed text, records isAttention 1 with the author id in info, posts
        // MessageEvent 3002, and passes the response to the medal dialog helper.
        API.ins().addAttention(TAG, String.valueOf(uInfo.getUserId()), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {

                if (code == 200) {
                    tv_follow.setSelected(true);
                    tv_follow.setText("已关注");
                    info.setIsAttention(1);
                    info.setUserId(uInfo.getUserId());
                    EventBus.getDefault().post(new MessageEvent(3002, null));
                    DialogUtils.showGetMedalDialog(DetialActivity.this, response);
                } else {
                    showText(message);
                }

                return false;
            }
        });
    }

    /**
     * 取消关注
     */
    public void removeAttention() {
        API.ins().removeAttention(TAG, String.valueOf(uInfo.getUserId()), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                // When the callback reports isFromCache, the same request is issued again and the
                // cached result is ignored. Only a non-cache response updates the button and info
                // and posts 3002.
                if (isFromCache) {
                    removeAttention();
                } else {
                    if (code == 200) {
                        tv_follow.setSelected(false);
                        tv_follow.setText("关注");
                        info.setIsAttention(0);
                        info.setUserId(uInfo.getUserId());
                        EventBus.getDefault().post(new MessageEvent(3002, null));
                    } else {
                        showText(message);
                    }
                }

                return false;
            }
        });
    }


    @Override
    protected int getLayoutId() {
        // Layout resource inflated for this screen, holding every view bound above.
        return R.layout.detial_activity;
    }


    @Override
    public void initData() {
        // The publish button starts dimmed at 0.3 alpha until the TextWatcher below sees text.
        tevPulish.setAlpha(0.3f);
        et_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is captured on every editor action, before the action id is checked.
                commentContent = et_comment.getText().toString().trim();
                // Only the keyboard's send action is handled. Returning true consumes it, while
                // false leaves other actions and refused sends to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {


                    if (uInfo.getCheckStatus() == 3) {
                        if (UserConfig.getUser().getUserId() == 0) {

                            LoginUtils.login(DetialActivity.this);
                            return false;
                        }
                        // trim() on a toString result is never null, so the emptiness check
                        // decides. An all-space entry trims to "" and shows the input prompt
                        // dialog.
                        if (commentContent != null && !TextUtils.isEmpty(commentContent)) {
                            addComments(articleId, commentContent);
                        } else {
                            showMsgDialog("请输入评论内容");
                        }
                        return true;
                    } else {
                        showText("文章未审核通过或审核中");
                        return false;
                    }

                }
                return false;
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length check is on the untrimmed text, so whitespace alone enables the
                // button; onViewClicked trims again and catches that case.
                if (editable.length() > 0) {
                    tevPulish.setAlpha(1);
                    isClickable = true;
                } else {
                    tevPulish.setAlpha(0.3f);
                    isClickable = false;
                }
            }
        });


    }
    /**
     * Shows the loading dialog and fetches the article. On code 200 with a body it parses into
     * uInfo, fills the header and web view, then chains getCommentsData, whose callback hides the
     * dialog. A non-200 code hides the dialog immediately.
     */
    private void getData() {
        showLoadingDialog();
        API.ins().getSelectArticleDetail(TAG, articleId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                if (code == 200) {
                    if (!TextUtils.isEmpty(response.toString())) {
                         uInfo = new Gson().fromJson(response.toString(), SelectArticleDetailInfo.class);
                        setData(uInfo);
                        getCommentsData();

                    }
                } else {
                    hideLoadingDialog();
                }

                return false;
            }
        });
    }

    /**
     * Requests comment page pageNum of size pageSize. On success it writes the server's total into
     * the comment count and hands the rows to setCommentsData. A cached failure restarts the whole
     * article load through getData. Any other failure lets emptyLayout.pageFailed choose the page
     * number and stops both spinners.
     */
    public void getCommentsData() {
        API.ins().getListCommentsByArticleId(TAG, articleId, pageNum, pageSize, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                hideLoadingDialog();

                if (code == 200 && !TextUtils.isEmpty(response.toString())) {

                    ListCommentsInfo data = new Gson().fromJson(response.toString(), ListCommentsInfo.class);
                    // The total from the comment list overwrites the comment count that setData
                    // wrote from the article detail.
                    tv_replay_num.setText(String.valueOf(data.getTotal()));

                    setCommentsData(data);

                } else {
                    if (isFromCache) {
                        getData();
                    } else {
                        // pageFailed receives the page that failed and returns the value pageNum
                        // continues from, so an undone load-more increment is handled inside
                        // EmptyLayout.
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
    /**
     * Copies the counters into info, then maps the 0/1 flags onto view states. Any flag value
     * other than 0 or 1 leaves the matching view as it was.
     */
    private void setData(SelectArticleDetailInfo uInfo) {
        info.setLikes(uInfo.getLikes());
        info.setIsLike(uInfo.getIsLike());
        info.setIsAttention(uInfo.getIsAttention());
        info.setComments(uInfo.getComments());
        tv_detial_title.setText(uInfo.getTitle());
        tv_name.setText(uInfo.getNickName());
        // Shows the hit count followed by a fixed suffix; the publish date below gets a fixed
        // prefix.
        tv_read_num.setText(uInfo.getHits() + "人已读");
        tv_time.setText("发布于：" + uInfo.getShowDate());
        tv_collection_num.setText(String.valueOf(uInfo.getStores()));
        tv_replay_num.setText(String.valueOf(uInfo.getComments()));
        tv_fabulous_num.setText(String.valueOf(uInfo.getLikes()));
        if (uInfo.getShowAttentionButton() == 0) {
            tv_follow.setVisibility(View.GONE);
        } else if (uInfo.getShowAttentionButton() == 1) {
            tv_follow.setVisibility(View.VISIBLE);
        }
        if (uInfo.getIsStore() == 0) {
            iv_collection_icon.setSelected(false);
        } else if (uInfo.getIsStore() == 1) {
            iv_collection_icon.setSelected(true);

        }
        if (uInfo.getIsLike() == 0) {
            iv_fabulous_icon.setSelected(false);
        } else if (uInfo.getIsLike() == 1) {
            iv_fabulous_icon.setSelected(true);
        }

        if (uInfo.getIsAttention() == 0) {
            tv_follow.setSelected(false);
            tv_follow.setText("关注");
        } else if (uInfo.getIsAttention() == 1) {
            tv_follow.setSelected(true);
            tv_follow.setText("已关注");
        }
        // Loads the avatar with corner value 50 and a placeholder header image.
        GlideUtils.loadRoundIMG(this, iv_detial_icon, uInfo.getUserAvatar(), R.mipmap.icon_header1, 50);
        // Wraps the server's HTML content in a page with 16px text, 1.8 line height, zero default
        // margins and 15px vertical image margins, plus scaling for the ql-size classes. A
        // window.onload script then sets every img to 100% width with auto height so images fit
        // the web view.
        String header = "<html> \n"
                + "<head> \n"
                + "<style type=\"text/css\"> \n"
                + "body {font-size:16px; line-height: 1.8;letter-spacing: 1.5px;}\n"
                + "* ,body , html , p , img  {padding:0;margin:0;}\n"
                + "img {margin:15px 0;}\n"
                + ".ql-size-small {font-size: 0.75em;}"
                + ".ql-size-large {font-size: 1.5em;}"
                + ".ql-size-huge {font-size: 2.5em;}\n"
                + "</style> \n"
                + "</head> \n"
                + "<body>"
                + "<script type='text/javascript'>"
                + "window.onload = function(){\n"
                + "var $img = document.getElementsByTagName('img');\n"
                + "for(var p in  $img){\n"
                + " $img[p].style.width = '100%';\n"
                + "$img[p].style.height ='auto'\n"
                + "}\n"
                + "}"
                + "</script>"

                + uInfo.getContent()
                + "</body>"
                + "</html>";


        // A null base URL and utf-8 encoding are used, so the content's relative links have no
        // base to resolve against.
        detial_webview.loadDataWithBaseURL(null, header, "text/html", "utf-8", null);
        GlideUtils.loadIMG(mContext, medal, uInfo.getWearMetalIcon(), R.color.color_9DA0A8);
        // A binding value of 1 adds a 1px stroke to the avatar and shows imgTericon. This method
        // never resets either when the value differs on a later reload.
        if (uInfo.getIsBinding() == 1) {
            iv_detial_icon.setStrokeColor(getResources().getColor(R.color.color_F8C290));
            iv_detial_icon.setStrokeWidth(1);
            imgTericon.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Stops the refresh spinner, defers the load-more reset and the dialog hide to later main-loop
     * turns, then updates the list. Empty rows show the empty view only on page 1, so an empty
     * later page leaves the existing list untouched. Non-empty rows replace the data on page 1 and
     * append on later pages.
     */
    public void setCommentsData(ListCommentsInfo listData) {
            if (swipeToLoadLayout != null) {
                swipeToLoadLayout.setRefreshing(false);
            }

            if (swipeToLoadLayout != null && swipeToLoadLayout.isLoadingMore()) {
                // The load-more reset is posted with a delay of 0 rather than run inline, so it
                // runs on a later turn of the main looper.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }, 0);
            }

            CustomThreedPool.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                }
            }, 0);
            // isEmptyOrStrEmpty covers a missing rows list, and the size check covers an empty
            // one.
            if (Validate.isEmptyOrStrEmpty(listData.getRows()) || listData.getRows().size() == 0) {
                if (pageNum == 1) {
                    emptyLayout.showEmpty();
                }
            } else {
                emptyLayout.showContent();
                if (pageNum == 1) {
                    commentListAdapter.setDataList(listData.getRows());
                } else {
                    commentListAdapter.addDataList(listData.getRows());
                }
                commentListAdapter.notifyDataSetChanged();

            }
    }

    @Override
    public void initView() {
        // The share listener is wired in before any share can start. It is defined at the bottom
        // of the class and already initialised as a field by the time initView runs.
        umShareUtil = new UMShareUtil(mContext, umShareListener);
        setSoftKeyBoardListener();
        pageNum = 1;
        type = getIntent().getStringExtra("type");
        // The extra is read first. A data URI, as in a deep link, then overrides it with its
        // articleId query parameter.
        articleId = getIntent().getStringExtra("articleId");
        Uri data = getIntent().getData();
        if (!Validate.isEmptyOrStrEmpty(data)) {
            String host = data.getHost();
            String path = data.getPath();
            String query = data.getQuery();
            // Logs the host, path and query of the incoming URI; only the articleId parameter is
            // actually used.
            Log.i(TAG, "host = " + host + " path = " + path + " query = " + query);
            articleId = data.getQueryParameter("articleId");

        }


        // The isRegistered guard is there because EventBus throws if the same subscriber registers
        // twice, for example when initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getData();
        // Creates the backing list once, before the adapter is built from it further down.
        if (commentListData == null) {
            commentListData = new ArrayList<>();

        }
        initClick();
        //设置标题栏
        topBar.setSearch_button_imageid(R.drawable.ic_icon_view_point);
        topBar.setOnTitleClickListener(new TopBar.TitleOnClickListener() {

            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onSearchClick() {
                // Sharing uses the same status-3 and login gate as collect and like, and records
                // key 2007 first.
                if (uInfo.getCheckStatus() == 3) {
                    PreferenceHelper.getInstance().putInt("keydown", 2007);
                    if (UserConfig.getUser().getUserId() == 0) {

                        LoginUtils.login(DetialActivity.this);
                        return;
                    }
                    share();
                } else {
                    showText("文章未审核通过或审核中");
                }
            }

            @Override
            public void onRightClick() {
            }
        });


        // Both listeners are this activity, so pull-down lands in onRefresh and pull-up in
        // onLoadMore.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        emptyLayout = new EmptyLayout(this, comment_recyclerview);
        emptyLayout.setEmptyButtonShow(false);
        emptyLayout.setEmptyDrawable(R.drawable.empty_img_nonews);
        emptyLayout.setErrorDrawable(R.drawable.empty_img_nonetwork);
        // Retrying from the error view restarts at comment page 1.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                getCommentsData();
            }
        });
        // The empty button is hidden by setEmptyButtonShow(false) above, so this handler only
        // fires if something shows it again.
        emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                pageNum = 1;
                getCommentsData();
            }
        });
        emptyLayout.setEmptyText("暂无评论，快来讲两句", "");//评论是空的
        // A vertical, non-reversed layout manager for the comment list, which sits inside the
        // NestedScrollView.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        comment_recyclerview.setLayoutManager(layoutManager);
        commentListAdapter = new CommentListAdapter(mContext, commentListData);
        commentListAdapter.setOnItemClickListener(this);
        // Comment taps are routed to onCommentClick, which opens the delete confirmation. The
        // generic onItemClick does nothing.
        commentListAdapter.setonCommentClicklistener(onCommentClick);
        comment_recyclerview.setAdapter(commentListAdapter);
        et_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning false keeps the touch flowing to the EditText so focus and the
                // keyboard still work. The login prompt fires only on the first touch since
                // onResume.
                commentTouches++;
                if (commentTouches == 1 && UserConfig.getUser().getUserId() == 0) {
                    LoginUtils.login(DetialActivity.this);
                }
                return false;
            }
        });

    }
    /**
     * When the keyboard opens, the publish button appears in place of layXx, and closing the
     * keyboard swaps them back. This is why the publish button is only reachable while typing.
     */
    private void setSoftKeyBoardListener() {
        //软键盘监听
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                tevPulish.setVisibility(View.VISIBLE);
                layXx.setVisibility(View.GONE);

            }

            @Override
            public void keyBoardHide(int height) {
                tevPulish.setVisibility(View.GONE);
                layXx.setVisibility(View.VISIBLE);

            }
        });
    }


    /**
     * Posts the comment. A cached response triggers the same request again. On a fresh 200 it
     * marks isUpdate, closes the keyboard, clears the box and sets userId -1 in info. It then logs
     * "discuss", reloads comments from page 1 so the new entry appears, and shows the medal dialog
     * for the response.
     */
    public void addComments(String articleId, String content) {

        API.ins().addComments(TAG, articleId, content, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {

                if (isFromCache) {
                    addComments(articleId, content);
                } else {
                    if (code == 200) {
                        isUpdate = true;
                        closeKeyboard();
                        et_comment.setText("");
                        showText("评论成功");
                        pageNum = 1;
                        info.setUserId(-1);

                        Map<String, Object> map = new HashMap<>();
                        map.put("articleId", articleId);
                        UMUtils.UMBuriedPoint(DetialActivity.this, "discuss", map);

                        getCommentsData();
                        DialogUtils.showGetMedalDialog(DetialActivity.this, response);

                    } else {
                        showText(message);
                    }

                }
                return false;
            }
        });

    }

    // 点击评论时弹出删除确认框
    CommentListAdapter.OnCommentClickListener onCommentClick=new CommentListAdapter.OnCommentClickListener() {
        @Override
        public void onCommentClick(ListCommentsInfo.RowsBean rowsBean, int position) {
            // The comment id is sent as a string, and the adapter position is kept so the row can
            // be removed locally after the server confirms.
            delCommentDialog(String.valueOf(rowsBean.getCommentId()),position);

        }
    };

    /**
     * Confirm dismisses the dialog and then calls deleteComment; cancel only dismisses. The dialog
     * is also kept in the dialog field.
     */
    private void delCommentDialog(final String commentId,final int position) {
        dialog = new TipDialog(mContext);
        dialog.setTextDes(mContext.getResources().getString(R.string.sure_del_comment));
        dialog.setButton1(mContext.getString(R.string.action_confirm), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View view, TipDialog dialog) {
                dialog.dismiss();

                deleteComment(commentId,position);
            }
        });
        dialog.setButton2(mContext.getString(R.string.action_cancel), new TipDialog.DialogButtonOnClickListener() {
            @Override
            public void onClick(View view, TipDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Deletes on the server. A cached response repeats the request. On a fresh 200 it removes the
     * row at the remembered position, decrements the count label (for example "5" becomes "4") and
     * sets info userId to -1. The empty view appears once the list has no rows.
     */
    public void deleteComment(final String commentId,final int position) {
        API.ins().deleteComment(TAG, articleId, commentId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {

                if (isFromCache) {
                    deleteComment(commentId,position);
                } else {
                    if (code == 200) {

                        commentListAdapter.getDataList().remove(position);
                        commentListAdapter.notifyDataSetChanged();
                        int commentNum = Integer.parseInt(tv_replay_num.getText().toString().trim());
                        tv_replay_num.setText(String.valueOf(commentNum - 1));
                        info.setUserId(-1);

                        if (commentListAdapter.getDataList().size() == 0) {
                            emptyLayout.showEmpty();
                        }

                    } else {
                        showText(message);
                    }

                }
                return false;
            }
        });

    }

    //友盟分享
    private void share() {


        // Every share choice logs its analytics event with this single-entry map of the article
        // id.
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", articleId);
        // Sets the "UMWeixinShare" preference to "1" while this screen can share; onDestroy writes
        // "0" back.
        PreferenceHelper.getInstance().putString("UMWeixinShare", "1");
        DialogUtils.showShareDialog(mContext, true, new DialogUtils.onShareDialog() {
            @Override
            public void shareClick(BaseDialog dialog, int type) {
                // Choice 1001 shares to SHARE_MEDIA.WEIXIN and 1002 to SHARE_MEDIA.WEIXIN_CIRCLE,
                // each with title, id and content. Choice 1003 copies API.shareUrl followed by
                // "id=" and the article id to the clipboard. Any other value only dismisses the
                // dialog.
                switch (type) {
                    case 1001:
                        UMUtils.UMBuriedPoint(DetialActivity.this, "share_WeChat", map);
                        umShareUtil.getYouMeng(SHARE_MEDIA.WEIXIN, uInfo.getTitle(), uInfo.getArticleId(), uInfo.getContent());
                        break;
                    case 1002:
                        UMUtils.UMBuriedPoint(DetialActivity.this, "share_Moments", map);
                        umShareUtil.getYouMeng(SHARE_MEDIA.WEIXIN_CIRCLE, uInfo.getTitle(), uInfo.getArticleId(), uInfo.getContent());
                        break;
                    case 1003:
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("Label", API.shareUrl+"id="+uInfo.getArticleId());
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        showText("复制成功");

                        UMUtils.UMBuriedPoint(DetialActivity.this, "share_link", map);
                        break;
                    default:
                        break;
                }
                // The dialog is dismissed after every choice, including unknown types.
                dialog.dismiss();
            }
        });
    }


    /**
     * Runs on the main thread, so views may be touched directly. Code 2024 carries a Boolean
     * follow state for the button. Codes 2004 to 2007, the same values written under "keydown"
     * before each login check, reload the whole article through getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 2024:
                boolean isFollow = (Boolean) event.mMessage;
                if (isFollow) {
                    tv_follow.setSelected(true);
                    tv_follow.setText("已关注");
                } else {
                    tv_follow.setSelected(false);
                    tv_follow.setText("关注");
                }

                break;
            case 2004:
            case 2005:
            case 2006:
            case 2007:
                getData();
                break;

        }
    }

    /**
     * The publish button checks, in order: the check status, that the box has text, and login.
     * Only then does it trim and send through addComments.
     */
    @OnClick({ R.id.tev_pulish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tev_pulish:

                if (uInfo.getCheckStatus() == 3) {
                    if (isClickable) {
                        if (UserConfig.getUser().getUserId() == 0) {

                            LoginUtils.login(DetialActivity.this);
                        } else {
                            commentContent = et_comment.getText().toString().trim();
                            if (commentContent != null && !TextUtils.isEmpty(commentContent)) {
                                addComments(articleId, commentContent);
                            } else {
                                showMsgDialog("请输入评论内容");
                            }

                        }
                    } else {
                        showMsgDialog("请输入评论内容");
                    }

                } else {
                    showText("文章未审核通过或审核中");
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the counter lets the first touch on the comment box after returning, for
        // example from the login screen, prompt for login again.
        commentTouches = 0;
    }

    @Override
    protected void onDestroy() {
        // Tears the web view down in order: load a blank page, stop loading, detach it from its
        // parent, clear history, destroy it, then drop the reference. Detaching happens before
        // destroy.
        if (detial_webview != null) {
            detial_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            detial_webview.stopLoading();
            ViewGroup parent = (ViewGroup) detial_webview.getParent();
            if (parent != null) {
                parent.removeView(detial_webview);
            }
            detial_webview.clearHistory();
            detial_webview.destroy();
            detial_webview = null;
        }

        if (isUpdate) {
            // The comment count posted comes from the label text, which reflects the server total
            // plus any local deletions.
            info.setComments(Integer.parseInt(tv_replay_num.getText().toString().trim()));
            info.setArticleId(uInfo.getArticleId());
            // Both 2012 and 2013 carry the same payload: info after a follow, like or comment,
            // otherwise the string "1".
            EventBus.getDefault().post(new MessageEvent(2012, info));
            EventBus.getDefault().post(new MessageEvent(2013, info));
        } else {
            EventBus.getDefault().post(new MessageEvent(2012, "1"));
            EventBus.getDefault().post(new MessageEvent(2013, "1"));
        }
        // Unregisters from EventBus before the activity goes away, matching the guarded
        // registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        PreferenceHelper.getInstance().putString("UMWeixinShare", "0");
        // Releases the UMShareAPI instance tied to this activity, and super.onDestroy runs last.
        UMShareAPI.get(this).release();

        super.onDestroy();
    }
    @Override
    public void onLoadMore() {
        // Advances the page before fetching. If the fetch fails, pageFailed in getCommentsData
        // decides the page to keep.
        pageNum++;
        getCommentsData();
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1, so setCommentsData replaces the list rather than appending to it.
        pageNum = 1;
        getCommentsData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler after super.onCreate returns,
        // looking the ids up in the current content view.
        ButterKnife.bind(this);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
    }

    /**
     * Listener passed to UMShareUtil in initView. It awards a share medal when a share starts and
     * toasts the outcome of each share.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d("tag","platform===========分享开始的回调"+platform);
            // The medal request is sent when sharing starts, not when it succeeds. Any 200
            // response goes to the medal dialog helper.
            API.ins().medalShare(TAG, articleId, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(Object response, int code, String message, int flag, boolean isCache, boolean isFromCache) {
                    if (code==200){
                        DialogUtils.showGetMedalDialog(DetialActivity.this,response);
                    }
                    return false;
                }
            });

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("tag","platform+++++++++++分享成功"+platform);
            // The success toast is posted with runOnUiThread so it is shown on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showText("分享成功");
                }
            });

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("tag","platform+++++++++++分享失败"+platform);
            // isWeixinAvilible chooses between two toasts, a plain failure message or a message
            // that sharing needs the app installed. Both are posted to the UI thread.
            if (ShareImageViewUtils.isWeixinAvilible(mContext)){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(mContext,"分享失败");
                    }
                });

            }else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showText(mContext,"未安装微信，无法分享");
                    }
                });
            }


            // The throwable is logged only when present, since the callback can pass null.
            if(t!=null){
                Log.d("tag","throw:"+t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Logs and toasts directly; unlike onResult and onError, this callback does not go
            // through runOnUiThread.
            Log.d("tag","platform+++++++++++分享取消了"+platform);
            ToastUtils.showText(mContext,"分享取消了");
        }
    };


}
