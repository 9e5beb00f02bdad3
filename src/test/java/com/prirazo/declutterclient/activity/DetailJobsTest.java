/*
 * Drives DetialActivity under Robolectric against the test server from AppTestSupport. Each test
 * either signs in or only starts the server, then opens the detail through `open`. `open` waits
 * until the title is filled and the loading dialog is gone. The test then clicks or drags views
 * and checks the screen, toasts and dialogs. Server state is checked separately by calling API
 * directly through `call`. Helper methods at the end reach RecyclerView rows, simulate a pull-up
 * drag and find dialog texts and buttons. @After drains pending replies so they can't land in the
 * next test.
 */
package com.prirazo.declutterclient.activity;

import static com.prirazo.declutterclient.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.home.BInfo;
import com.prirazo.declutterclient.widget.GetMedalDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Jobs 12–15: reading an article, commenting, collecting and sharing it from DetialActivity. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void job12_deepLinkOpensArticleWithItsCountsBodyAndCommentsPageByPage() {
        AppTestSupport.login("13900001201");
        String id = newArticle("阳台收纳三件套");
        // Eleven comments are added before opening, so the first page fills all 10 rows and the
        // second page holds exactly one.
        for (int i = 1; i <= 11; i++) {
            String n = "评论" + i;
            call(cb -> API.ins().addComments("t", id, n, cb));
        }
        // Opens through a deep link with the id in the query, instead of the articleId extra that
        // `article` sets.
        DetialActivity a = open(new Intent(Intent.ACTION_VIEW, Uri.parse("lijia://article?articleId=" + id)));
        assertEquals("阳台收纳三件套", text(a, R.id.tv_detial_title));
        assertEquals("用户1201", text(a, R.id.tv_name));
        assertTrue(text(a, R.id.tv_time).matches("发布于：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("1人已读", text(a, R.id.tv_read_num));
        call(cb -> API.ins().getUpdateHits("t", id, "0", 1, cb));
        assertEquals(3, JsonParser.parseString(call(cb -> API.ins().getSelectArticleDetail("t", id, cb))).getAsJsonObject().get("hits").getAsInt());
        // The three counts, in order: collections, comments, likes. The comment count is the 11
        // just added.
        assertEquals("0 11 0", text(a, R.id.tv_collection_num) + " " + text(a, R.id.tv_replay_num) + " " + text(a, R.id.tv_fabulous_num));
        // the body goes to the page as it is: a "#" or "%" in it is no URL syntax
        assertTrue(shadowOf((WebView) a.findViewById(R.id.detial_webview)).getLastLoadDataWithBaseURL().data.contains("<p>阳台正文 #1 100%</p></body>"));
        RecyclerView comments = a.findViewById(R.id.comment_recyclerview);
        assertEquals(10, comments.getAdapter().getItemCount());
        // a failed load-more stops its indicator and keeps the list; the next one fetches page 2
        SwipeToLoadLayout swipe = a.findViewById(R.id.swipeToLoadLayout);
        // Makes the next request to the comments endpoint fail, so the first pull-up hits an
        // error.
        AppTestSupport.failNext(API.listCommentsByArticleId);
        pullUp(swipe);
        AppTestSupport.await(() -> !swipe.isLoadingMore());
        assertEquals(10, comments.getAdapter().getItemCount());
        pullUp(a.findViewById(R.id.swipeToLoadLayout));
        // The list grows from 10 to 11 with page 2. Its one row is the first comment added, so the
        // oldest comment sits last at position 10.
        AppTestSupport.await(() -> comments.getAdapter().getItemCount() == 11);
        assertEquals("评论1", ((TextView) row(comments, 10).findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void aFailedArticleRequestTakesTheLoadingDialogAway() {
        // No login here; only the server runs, so the article request can be made to fail.
        AppTestSupport.startServer();
        AppTestSupport.failNext(API.selectArticleDetail);
        DetialActivity a = Robolectric.buildActivity(DetialActivity.class, article("1")).setup().get();
        AppTestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the failure the title stays empty, showing no article data was applied.
        assertEquals("", text(a, R.id.tv_detial_title));
    }

    @Test
    public void job13_commentIsSentListedCountedAndOwnCommentDeletedAfterConfirm() {
        AppTestSupport.login("13900001202");
        DetialActivity a = open(article("2"));
        EditText box = a.findViewById(R.id.et_comment);
        // Publishing with an empty box is refused with a prompt dialog instead of a request.
        a.findViewById(R.id.tev_pulish).performClick();
        assertEquals("请输入评论内容", dialogText(ShadowDialog.getLatestDialog()).get(0));
        // Lets the refusal finish on the looper before the next attempt.
        shadowOf(getMainLooper()).idle();
        box.setText("   ");
        // A box of spaces sent from the keyboard's send action is refused just like an empty one.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评论内容", dialogText(ShadowDialog.getLatestDialog()).get(0));

        int before = Integer.parseInt(text(a, R.id.tv_replay_num));
        box.setText("台面我也清空了");
        a.findViewById(R.id.tev_pulish).performClick();
        RecyclerView comments = a.findViewById(R.id.comment_recyclerview);
        // The toast and the count update both come with the reply, so the test waits for both
        // together.
        AppTestSupport.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && text(a, R.id.tv_replay_num).equals(String.valueOf(before + 1)));
        assertEquals("", box.getText().toString());
        // A first comment also brings up the medal dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GetMedalDialog);
        View mine = row(comments, 0);
        assertEquals("台面我也清空了", ((TextView) mine.findViewById(R.id.tv_comment_content)).getText().toString());
        // Row 0 is the user's own new comment. Row 1 belongs to someone else, so its delete icon
        // is hidden.
        assertEquals(View.GONE, row(comments, 1).findViewById(R.id.iv_del).getVisibility());

        // Deleting asks for confirmation first; the comment is removed only after "确定" is clicked.
        mine.findViewById(R.id.iv_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条评论吗？", dialogText(confirm).get(0));
        click(confirm, "确定");
        AppTestSupport.await(() -> text(a, R.id.tv_replay_num).equals(String.valueOf(before)));
        // Checks the server as well as the screen: the deleted comment is gone from page 1.
        assertFalse(call(cb -> API.ins().getListCommentsByArticleId("t", "2", 1, 10, cb)).contains("台面我也清空了"));
        assertFalse("台面我也清空了".equals(((TextView) row(comments, 0).findViewById(R.id.tv_comment_content)).getText().toString()));
    }

    @Test
    public void job14_collectThenUncollectAnApprovedArticle() {
        AppTestSupport.login("13900001203");
        DetialActivity a = open(article("4"));
        int before = Integer.parseInt(text(a, R.id.tv_collection_num));
        a.findViewById(R.id.ll_collection).performClick();
        AppTestSupport.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.iv_collection_icon).isSelected());
        assertEquals(String.valueOf(before + 1), text(a, R.id.tv_collection_num));
        // The server's favourites list now holds article 4's title.
        assertTrue(call(cb -> API.ins().listMyFavorites("t", "1", 1, 10, cb)).contains("儿童玩具分类收纳"));

        a.findViewById(R.id.ll_collection).performClick();
        AppTestSupport.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.findViewById(R.id.iv_collection_icon).isSelected());
        assertEquals(String.valueOf(before), text(a, R.id.tv_collection_num));
        assertFalse(call(cb -> API.ins().listMyFavorites("t", "1", 1, 10, cb)).contains("儿童玩具分类收纳"));
    }

    @Test
    public void jobs10and11_likeUnlikeAndFollowFromDetail_feedsPatchedOnLeaving() {
        AppTestSupport.login("13900001206");
        // Keeps the controller so the activity can be destroyed later; the feed patch is posted on
        // leaving.
        ActivityController<DetialActivity> c = Robolectric.buildActivity(DetialActivity.class, article("1")).setup();
        DetialActivity a = c.get();
        awaitLoaded(a);
        int likes = Integer.parseInt(text(a, R.id.tv_fabulous_num));
        a.findViewById(R.id.ll_fabulous).performClick();
        AppTestSupport.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.iv_fabulous_icon).isSelected());
        assertEquals(String.valueOf(likes + 1), text(a, R.id.tv_fabulous_num));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("点赞达人"));
        a.findViewById(R.id.ll_fabulous).performClick();
        AppTestSupport.await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.findViewById(R.id.iv_fabulous_icon).isSelected());
        assertEquals(String.valueOf(likes), text(a, R.id.tv_fabulous_num));

        TextView follow = a.findViewById(R.id.tv_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        AppTestSupport.await(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("社交达人"));

        // The subscriber is registered before destroy so it catches the post.
        Feed feed = new Feed();
        EventBus.getDefault().register(feed);
        // Pending replies are drained first, so the patch reflects the finished like, unlike and
        // follow.
        AppTestSupport.settle();
        c.destroy();
        // Unregistering keeps this subscriber off the process-wide default bus in later tests.
        EventBus.getDefault().unregister(feed);
        BInfo patch = (BInfo) feed.events.get(0).mMessage;
        assertEquals(2012, feed.events.get(0).what);
        // The posted patch carries article 1, isLike 0, the like count back to its start,
        // isAttention 1 and user 1.
        assertEquals("1 0 " + likes + " 1 1", patch.getArticleId() + " " + patch.getIsLike() + " " + patch.getLikes() + " " + patch.getIsAttention() + " " + patch.getUserId());
    }

    @Test
    public void articleNotApproved_collectLikeCommentAndShareAreRefused() {
        AppTestSupport.login("13900001204");
        // A newly saved article has not passed review, so every action on it is refused.
        DetialActivity a = open(article(newArticle("收纳盒代购")));
        ((EditText) a.findViewById(R.id.et_comment)).setText("好");
        for (int control : new int[]{R.id.ll_collection, R.id.ll_fabulous, R.id.tev_pulish, R.id.img_right}) {
            // Each control's toast is checked on its own, so one left by an earlier click can't
            // pass the assertion.
            ShadowToast.reset();
            a.findViewById(control).performClick();
            assertEquals("文章未审核通过或审核中", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("0", text(a, R.id.tv_collection_num));
    }

    @Test
    public void loggedOut_collectOpensLoginAndRemembersTheAction() {
        AppTestSupport.startServer();
        DetialActivity a = open(article("1"));
        a.findViewById(R.id.ll_collection).performClick();
        // Logged out, collecting starts SelectLoginActivity instead of sending a request.
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The preference "keydown" records 2006 for the interrupted action.
        assertEquals(2006, PreferenceHelper.getInstance().getInt("keydown"));
    }

    @Test
    public void job15_shareSheet_weChatFailsWithoutWeChatButCountsShare_copyLinkFillsClipboard() {
        AppTestSupport.login("13900001205");
        DetialActivity a = open(article("3"));
        a.findViewById(R.id.img_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The messaging app is not installed in the test's package manager, so sharing to it fails
        // with a toast. The share is still counted, and its medal dialog follows.
        sheet.findViewById(R.id.tv_share_weChat).performClick();
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof GetMedalDialog);
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("分享使者"));

        a.findViewById(R.id.img_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_link).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is API.shareUrl followed by "id=" and the article id.
        assertEquals(API.shareUrl + "id=3", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // ---- helpers ----

    /** Stands for the feeds, which patch their rows from what the detail posts. */
    public static class Feed {
        /**
         * Holds posted events in the order they arrive.
         */
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent e) {
            events.add(e);
        }
    }

    private static Intent article(String id) {
        // An explicit intent carrying the id as the "articleId" extra.
        return new Intent(RuntimeEnvironment.getApplication(), DetialActivity.class).putExtra("articleId", id);
    }

    /** Opens the detail as the app does and waits for the article and its first comment page. */
    private static DetialActivity open(Intent intent) {
        return awaitLoaded(Robolectric.buildActivity(DetialActivity.class, intent).setup().get());
    }

    private static DetialActivity awaitLoaded(DetialActivity a) {
        // Both conditions are needed: the title shows the article arrived, and the dialog being
        // gone shows loading ended.
        AppTestSupport.await(() -> !text(a, R.id.tv_detial_title).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /** Creates an article of the signed-in user through the app's API and returns its id. */
    private static String newArticle(String title) {
        // The body is sent as Base64 of the UTF-8 HTML, with no line breaks. Job 12 finds this
        // same HTML in the WebView.
        String body = Base64.encodeToString("<p>阳台正文 #1 100%</p>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        call(cb -> API.ins().saveArticle("t", body, "", new ArrayList<>(), "", title, "1", cb));
        // Takes the first row of the user's article list as the one just saved. The tests rely on
        // the newest article being listed first.
        JsonObject row = JsonParser.parseString(call(cb -> API.ins().articleList("t", 1, 10, cb)))
                .getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject();
        return String.valueOf(row.get("articleId").getAsInt());
    }


    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static View row(RecyclerView list, int position) {
        // Scrolling, then measuring and laying out at a fixed 480×800, makes the list bind a
        // holder for that position. Without it, findViewHolderForAdapterPosition has no holder to
        // return.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag upward across the view, from near its bottom. */
    public static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // The drag starts 5 px above the bottom, moves 60 px up every 10 ms six times, and ends
        // 360 px higher. For an 800 px view, it starts at y 795 and lifts at 435.
        float y = v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x, y - 360, 0));
    }

    public static List<String> dialogText(Dialog d) {
        List<String> out = new ArrayList<>();
        // Collects visible, non-empty TextViews depth-first, so index 0 is the first text in the
        // dialog, such as its message.
        collect(d.getWindow().getDecorView(), out, null);
        return out;
    }

    public static void click(Dialog d, String label) {
        List<View> hit = new ArrayList<>();
        // Clicks the first visible TextView whose text equals the label exactly. If none matches,
        // hit.get(0) throws.
        collect(d.getWindow().getDecorView(), new ArrayList<>(), v -> {
            if (label.equals(((TextView) v).getText().toString())) hit.add(v);
        });
        hit.get(0).performClick();
    }

    private static void collect(View v, List<String> out, Consumer<View> each) {
        // Only the view's own visibility flag is checked, not whether it is on screen, so texts
        // scrolled out of view are still collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
            if (each != null) each.accept(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, each);
        }
    }
}
