/*
 * Drives the app's message screens end to end under Robolectric. Each test signs in one user to
 * publish articles, then has a second user like, favourite, comment on or follow them through the
 * same API the app calls, and signs the first user back in. It then opens the centre or a list
 * screen and checks counts, row texts, toasts and the intents that taps start. Screens come from
 * open(), which records each controller so closeScreens() can tear them down after the test. Taps
 * on the centre go through tap(), because the centre ignores a second tap made too soon after the
 * first.
 */
package com.prirazo.declutterclient.activity.me;

import static com.prirazo.declutterclient.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.JsonParser;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.activity.SelectLoginActivity;
import com.prirazo.declutterclient.activity.SendCodeLoginActivity;
import com.prirazo.declutterclient.activity.home.PublishArticlesActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.bean.home.PublishInfo;
import com.prirazo.declutterclient.bean.me.SystemNotificationInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.fragment.me.CommentFragment;
import com.prirazo.declutterclient.fragment.me.FabulousFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandinServer;

/** Jobs 25–28: the message centre and its lists, filled by what a second user does to the first one's articles. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Test
    public void job25_messageCentreRowsAndBadgesThenInteractionsOpenArticleOrUser() {
        // The first sign-in owns both articles, and id is the first one. The second user's four
        // actions all target that article or its owner, so the interaction count is 4.
        UserInfo me = AppTestSupport.login("13900002501");
        String id = article("旧衣改造");
        article("代购收纳盒");
        UserInfo other = AppTestSupport.login("13900002502");
        call(cb -> API.ins().addRelationLikes("t", id, cb));
        call(cb -> API.ins().addSerMyFavorites("t", id, "1", cb));
        call(cb -> API.ins().addComments("t", id, "<b>很实用</b>", cb));
        call(cb -> API.ins().addAttention("t", String.valueOf(me.getUserId()), cb));
        // Signing back in as the owner makes the badges and lists below show what was done to this
        // user.
        AppTestSupport.login("13900002501");

        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rb_me).performClick();
        TextView meBadge = main.findViewById(R.id.tv_MsgCount);
        AppTestSupport.await(() -> meBadge.getVisibility() == View.VISIBLE);
        // 7 is the sum of the centre's three counts asserted below: 4 interactions, 2 review
        // notices and 1 system notice.
        assertEquals("7", meBadge.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_newmsg).getVisibility());
        main.findViewById(R.id.rl_msg).performClick();
        MessageCenterActivity centre = open(MessageCenterActivity.class, shadowOf(main).getNextStartedActivity());
        AppTestSupport.await(() -> !"暂无新消息".equals(text(centre, R.id.tev_content)));
        assertEquals("用户2502关注了你", text(centre, R.id.tev_content));
        // Joined into one string so a single assertion covers all three counters.
        assertEquals("4 2 1", text(centre, R.id.tv_MsgCount) + " " + text(centre, R.id.tv_depotmsgcount) + " " + text(centre, R.id.tv_syscount));
        assertEquals("文章审核通知：你的文章涉及违规，已下架", text(centre, R.id.tev_zwcontent));
        assertEquals(centre.getString(R.string.copywriting_text2), text(centre, R.id.tev_systemnotification));

        tap(centre.findViewById(R.id.rl_interaction));
        // Opening a category clears its own counter and takes it off the Me badge: 7 - 4 leaves 3.
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.tv_MsgCount).getVisibility());
        assertEquals("3", meBadge.getText().toString());
        MsgListActivity list = open(MsgListActivity.class, shadowOf(centre).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.wrapRecyClerview_list);
        // Rows are newest first, so the follow comes first and the like, done first, comes last.
        // The comment's HTML tags are stripped before it is shown.
        AppTestSupport.await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("用户2502关注了你", text(row(rows, 0), R.id.tev_title));
        assertEquals("用户2502评论了你的旧衣改造", text(row(rows, 1), R.id.tev_title));
        assertEquals("很实用", text(row(rows, 1), R.id.tev_content));
        assertEquals("用户2502收藏了你的旧衣改造", text(row(rows, 2), R.id.tev_title));
        assertEquals("用户2502赞了你的旧衣改造", text(row(rows, 3), R.id.tev_title));
        // A follow row opens the follower's page with type "2". A row tied to an article opens its
        // detail with type "3".
        row(rows, 0).performClick();
        Intent person = shadowOf(list).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(other.getUserId() + " 2", person.getStringExtra("userId") + " " + person.getStringExtra("type"));
        row(rows, 3).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id + " 3", detail.getStringExtra("articleId") + " " + detail.getStringExtra("type"));

        tap(centre.findViewById(R.id.rl_depot));
        // The two review notices come off next: 3 - 2 leaves 1. After the last notice the badge
        // and the new-message dot are hidden.
        assertEquals("1", meBadge.getText().toString());
        assertEquals(DepotNoticeActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        tap(centre.findViewById(R.id.rl_systemnotification));
        assertEquals(View.GONE, meBadge.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_newmsg).getVisibility());
        assertEquals(SystemNotificationActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job26_commentAndLikeTabsListPageByPageAndOpenTheArticle() {
        // Eleven comments are one more than a page of 10, so the second page holds exactly one
        // row.
        AppTestSupport.login("13900002601");
        String id = article("厨房台面");
        AppTestSupport.login("13900002602");
        for (int i = 1; i <= 11; i++) {
            String n = "评论" + i;
            call(cb -> API.ins().addComments("t", id, n, cb));
        }
        call(cb -> API.ins().addRelationLikes("t", id, cb));
        AppTestSupport.login("13900002601");

        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        tap(centre.findViewById(R.id.rl_msg));
        MsgCommentActivity tabs = open(MsgCommentActivity.class, shadowOf(centre).getNextStartedActivity());
        RecyclerView comments = tab(tabs, 0);
        RecyclerView likes = tab(tabs, 1);
        // Both tabs load at once. The comment tab shows its first page of 10, newest first, and
        // the like tab shows its single row.
        AppTestSupport.await(() -> comments.getAdapter().getItemCount() == 10 && likes.getAdapter().getItemCount() == 1);
        // Comment rows put a label before the text itself.
        assertEquals("评论：评论11", text(row(comments, 0), R.id.tv_content));
        assertEquals("用户2602 厨房台面", text(row(comments, 0), R.id.tv_name) + " " + text(row(comments, 0), R.id.tv_article_title));
        // An upward drag on the SwipeToLoadLayout that wraps the list, starting near its bottom,
        // asks for the next page. That page appends the oldest comment as row 11.
        drag((View) comments.getParent(), -60);
        AppTestSupport.await(() -> comments.getAdapter().getItemCount() == 11);
        assertEquals("评论：评论1", text(row(comments, 10), R.id.tv_content));
        row(comments, 10).performClick();
        assertEquals(id, shadowOf(tabs).getNextStartedActivity().getStringExtra("articleId"));

        // Like rows have no text of their own, so their content view is hidden.
        assertEquals(View.GONE, row(likes, 0).findViewById(R.id.tv_content).getVisibility());
        assertEquals("用户2602 厨房台面", text(row(likes, 0), R.id.tv_name) + " " + text(row(likes, 0), R.id.tv_article_title));
        row(likes, 0).performClick();
        Intent detail = shadowOf(tabs).getNextStartedActivity();
        assertEquals(DetialActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id + " 3", detail.getStringExtra("articleId") + " " + detail.getStringExtra("type"));
    }

    @Test
    public void job26_failedLoadsStopTheSpinnersAndKeepTheList_tabsSurviveBeingLeftTwice() {
        AppTestSupport.login("13900002603");
        String id = article("书桌抽屉");
        AppTestSupport.login("13900002604");
        for (int i = 1; i <= 11; i++) {
            String n = "留言" + i;
            call(cb -> API.ins().addComments("t", id, n, cb));
        }
        AppTestSupport.login("13900002603");
        MsgCommentActivity tabs = open(MsgCommentActivity.class, null);
        RecyclerView comments = tab(tabs, 0);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) comments.getParent();
        AppTestSupport.await(() -> comments.getAdapter().getItemCount() == 10);

        // a failed next page: the spinner stops, the rows stay, and the next try asks for that page again
        AppTestSupport.failNext("myNewsCommentList");
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore());
        assertEquals(10, comments.getAdapter().getItemCount());
        assertTrue(comments.isShown());
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> comments.getAdapter().getItemCount() == 11 && !swipe.isLoadingMore());

        // a failed refresh of the likes stops its spinner
        SwipeToLoadLayout likes = (SwipeToLoadLayout) tab(tabs, 1).getParent();
        AppTestSupport.failNext("myNewsLikeList");
        likes.setRefreshing(true);
        // refreshing() is used here instead of a getter on the layout. The wait ends once that
        // helper reports that the like tab's refresh has stopped.
        AppTestSupport.await(() -> !AppTestSupport.refreshing(likes));

        // both tabs left and shown again twice, as the back stack does: their views are bound again each time
        AppTestSupport.rebindTwice(tabs.getSupportFragmentManager(), CommentFragment.class, FabulousFragment.class);
        // After the views are bound again, a refresh of the comment tab still stops its spinner.
        // It replaces the list with page 1 alone, 10 rows.
        swipe.setRefreshing(true);
        AppTestSupport.await(() -> !AppTestSupport.refreshing(swipe) && comments.getAdapter().getItemCount() == 10);
    }

    @Test
    public void deletedArticlesAndArticlesUnderReviewDoNotOpenFromMessages_removedCommentIsMarked() {
        AppTestSupport.login("13900002503");
        // gone is deleted and edited is updated further down, so the messages end up pointing at a
        // removed article and at one under review.
        String gone = article("要删的文章");
        String edited = article("要改的文章");
        AppTestSupport.login("13900002504");
        call(cb -> API.ins().addRelationLikes("t", gone, cb));
        call(cb -> API.ins().addRelationLikes("t", edited, cb));
        call(cb -> API.ins().addComments("t", edited, "先评后删", cb));
        // The comment's id is read back from page 1 of that article's comments so that it can be
        // deleted. It is an int that the + "" turns into the string deleteComment takes.
        String comment = JsonParser.parseString(call(cb -> API.ins().getListCommentsByArticleId("t", edited, 1, 10, cb)))
                .getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject().get("commentId").getAsInt() + "";
        call(cb -> API.ins().deleteComment("t", edited, comment, cb));
        AppTestSupport.login("13900002503");
        call(cb -> API.ins().deleteArticle("t", gone, cb));
        // Updating the article puts it back under review, which is the state the taps below run
        // into.
        call(cb -> API.ins().updateArticle("t", Integer.parseInt(edited), body(), "", new ArrayList<>(), "", "代购文章", "1", cb));

        MsgListActivity list = open(MsgListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.wrapRecyClerview_list);
        // The three rows, newest first, are the deleted comment, the like on the edited article
        // and the like on the deleted one.
        AppTestSupport.await(() -> rows.getAdapter().getItemCount() == 3);
        View removed = row(rows, 0);
        // A removed comment keeps its row, but its text is swapped for a marker.
        assertEquals(View.VISIBLE, removed.findViewById(R.id.tev_delected).getVisibility());
        assertEquals(View.GONE, removed.findViewById(R.id.tev_content).getVisibility());
        row(rows, 1).performClick();
        assertEquals("文章审核中", ShadowToast.getTextOfLatestToast());
        row(rows, 2).performClick();
        assertEquals("该文章已被删除", ShadowToast.getTextOfLatestToast());
        // Neither tap started a screen; each only showed a toast, and the wording differs by the
        // article's state.
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        MsgCommentActivity tabs = open(MsgCommentActivity.class, null);
        RecyclerView likes = tab(tabs, 1);
        AppTestSupport.await(() -> likes.getAdapter().getItemCount() == 2);
        row(likes, 0).performClick();
        // The like tab reports the same two states in its own wording and also starts nothing.
        assertEquals("文章正在编辑中，请稍后查看", ShadowToast.getTextOfLatestToast());
        row(likes, 1).performClick();
        assertEquals("你要找的文章不见啦", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    public void expiredSignInOnTheCentreLeadsToLoginAndTheCentreReloadsOnceSignedIn() {
        UserInfo me = AppTestSupport.login("13900002505");
        String id = article("换季衣橱");
        // The stored user keeps its id but carries a token that does not work. The centre's first
        // request therefore fails with a sign-in error.
        me.setToken("expired");
        UserConfig.setUser(me);
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        AppTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The failed sign-in clears the stored user to id 0 and starts the login choice from the
        // application context. That is why the application's shadow is asked for the started
        // activity, not the centre's.
        assertEquals(0, UserConfig.getUser().getUserId());
        assertEquals(SelectLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.login("13900002506");
        // The like is made by the second user while the first is signed out, so it is new when the
        // first user signs back in.
        call(cb -> API.ins().addRelationLikes("t", id, cb));
        call(cb -> API.ins().getSmsCode("t", "13900002505", "1", cb));
        SendCodeLoginActivity send = open(SendCodeLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendCodeLoginActivity.class).putExtra("moblie", "13900002505").putExtra("type", "1"));
        ((EditText) ((ViewGroup) send.findViewById(R.id.verify_code_view)).getChildAt(1)).setText(StandinServer.lastSmsCode("13900002505"));
        // The centre opened earlier is still alive. Once the sign-in succeeds it reloads by itself
        // and shows the new like as its latest row with a count of 1.
        AppTestSupport.await(() -> "用户2506赞了你的发布".equals(text(centre, R.id.tev_content)));
        assertEquals("1", text(centre, R.id.tv_MsgCount));
    }

    @Test
    public void job27_reviewNoticesShowResultsAndTheRefusedArticleOpensInTheEditor() {
        AppTestSupport.login("13900002701");
        article("阳台花架");
        // The second article's title gets it refused, so it is the newest review notice and sits
        // in row 0.
        String refused = article("违禁品收纳");
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        AppTestSupport.await(() -> centre.findViewById(R.id.tv_depotmsgcount).getVisibility() == View.VISIBLE);
        tap(centre.findViewById(R.id.rl_depot));
        DepotNoticeActivity depot = open(DepotNoticeActivity.class, shadowOf(centre).getNextStartedActivity());
        RecyclerView rows = depot.findViewById(R.id.recyview);
        AppTestSupport.await(() -> rows.getAdapter().getItemCount() == 2);
        View no = row(rows, 0);
        assertEquals("你的文章涉及违规，已下架", text(no, R.id.tev_describe));
        assertEquals("处理原因：内容含有违规词“违禁”", text(no, R.id.tev_reason));
        // Only a refused notice shows a reason and the edit block. The approved one hides both,
        // and tapping it opens nothing.
        assertEquals(View.VISIBLE, no.findViewById(R.id.lay_edit).getVisibility());
        View yes = row(rows, 1);
        assertEquals("你的文章已通过审核", text(yes, R.id.tev_describe));
        assertEquals(View.GONE, yes.findViewById(R.id.tev_reason).getVisibility());
        assertEquals(View.GONE, yes.findViewById(R.id.lay_edit).getVisibility());
        row(rows, 1).performClick();
        assertEquals(null, shadowOf(depot).getNextStartedActivity());

        row(rows, 0).performClick();
        Intent edit = shadowOf(depot).getNextStartedActivity();
        assertEquals(PublishArticlesActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("operationType"));
        PublishInfo info = (PublishInfo) edit.getSerializableExtra("data");
        // The editor gets operationType "1" and the article's data. Its html is the decoded form
        // of the Base64 body that was saved.
        assertEquals(refused + " 违禁品收纳 <p>正文</p> 1", info.getArticleId() + " " + info.getTitle() + " " + info.getHtml() + " " + info.getTypeId());

        call(cb -> API.ins().deleteArticle("t", refused, cb));
        // A downward drag from near the top refreshes the list. The re-read notice then carries
        // the deleted flag, which the adapter's first item is polled for.
        drag(depot.findViewById(R.id.swipeToLoadLayout), 60);
        AppTestSupport.await(() -> depot.adapter.getData().get(0).getDeleted());
        row(rows, 0).performClick();
        assertEquals("该文章已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job28_medalNoticesOpenTheMedalWallThenTheCongratulationCard() {
        UserInfo me = AppTestSupport.login("13900002801");
        article("一");
        article("二");
        // Three published articles yield two medal notices, both for the same medal at successive
        // levels. The asserted count is 2.
        article("三");
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        AppTestSupport.await(() -> centre.findViewById(R.id.tv_syscount).getVisibility() == View.VISIBLE);
        assertEquals("2", text(centre, R.id.tv_syscount));
        assertEquals(centre.getString(R.string.copywriting_text1), text(centre, R.id.tev_systemnotification));
        tap(centre.findViewById(R.id.rl_systemnotification));
        SystemNotificationActivity notes = open(SystemNotificationActivity.class, shadowOf(centre).getNextStartedActivity());
        RecyclerView rows = notes.findViewById(R.id.recyview);
        AppTestSupport.await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("创作新星 " + notes.getString(R.string.copywriting_text1), text(row(rows, 0), R.id.tev_title) + " " + text(row(rows, 0), R.id.tev_content));
        assertEquals("创作新星 " + notes.getString(R.string.copywriting_text2), text(row(rows, 1), R.id.tev_title) + " " + text(row(rows, 1), R.id.tev_content));

        row(rows, 0).performClick();
        Intent wall = shadowOf(notes).getNextStartedActivity();
        assertEquals(MyMedalActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(me.getUserId() + " 1", wall.getStringExtra("userId") + " " + wall.getStringExtra("jumpType"));
        MyMedalActivity medals = open(MyMedalActivity.class, wall);
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        Intent[] card = {null};
        AppTestSupport.await(() -> {
            // Each poll moves the main looper 200 ms ahead of its clock. This is what lets the
            // medal wall's delayed start of the card run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (card[0] = shadowOf(medals).getNextStartedActivity()) != null;
        });
        assertEquals(MedalShowActivity.class.getName(), card[0].getComponent().getClassName());
        // The card receives the notice row, and its level is 2. The card's heading shows that
        // level as "Lv.2".
        assertEquals(2, ((SystemNotificationInfo.RowsBean) card[0].getSerializableExtra("medalInfo")).getMetalLevel());
        MedalShowActivity show = open(MedalShowActivity.class, card[0]);
        assertEquals("恭喜你“创作新星”勋章升级啦\n Lv.2", text(show, R.id.tev_medalname));
        assertEquals("发布3篇通过审核的文章", text(show, R.id.tev_metalleveldescribe));
    }

    @Test
    public void failedCountsStillOpenTheLists_aFailedLoadMoreStopsItsSpinnerKeepsTheRowsAndIsAskedForAgain() {
        AppTestSupport.login("13900002901");
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            // Eleven articles give 11 likes and 11 review notices, one more than a first page of
            // 10 in both lists.
            ids.add(article("收纳" + i));
        }
        AppTestSupport.login("13900002902");
        for (String id : ids) {
            call(cb -> API.ins().addRelationLikes("t", id, cb));
        }
        AppTestSupport.login("13900002901");
        // The number of system notices is not fixed by the test, so it is read from the API with a
        // page of 20 and used as that list's expected total.
        int awards = JsonParser.parseString(call(cb -> API.ins().getListAppNotice("t", 1, 20, cb))).getAsJsonObject().getAsJsonArray("rows").size();

        // Failing the count request makes the centre show a busy toast, but each category still
        // opens its list below.
        AppTestSupport.failNext(API.countWebNotice);
        MessageCenterActivity centre = open(MessageCenterActivity.class, null);
        AppTestSupport.await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        tap(centre.findViewById(R.id.rl_interaction));
        loadMoreFails(open(MsgListActivity.class, shadowOf(centre).getNextStartedActivity()), R.id.wrapRecyClerview_list, API.myNewsList, 11);
        tap(centre.findViewById(R.id.rl_depot));
        loadMoreFails(open(DepotNoticeActivity.class, shadowOf(centre).getNextStartedActivity()), R.id.recyview, API.getNoticeList, 11);
        tap(centre.findViewById(R.id.rl_systemnotification));
        loadMoreFails(open(SystemNotificationActivity.class, shadowOf(centre).getNextStartedActivity()), R.id.recyview, API.getListAppNotice, awards);
    }

    /** Once page 1 is in, a load-more answered with a failure; then another load-more, which brings all rows. */
    private static void loadMoreFails(Activity screen, int listId, String path, int all) {
        // The list must be in screen and its SwipeToLoadLayout in the same screen. Both are looked
        // up by id in the given activity.
        RecyclerView rows = screen.findViewById(listId);
        SwipeToLoadLayout swipe = screen.findViewById(R.id.swipeToLoadLayout);
        // Page 1 holds at most 10 rows. For example, all = 11 waits for 10 here and for 11 after
        // the retry, while all = 4 expects 4 both times.
        AppTestSupport.await(() -> rows.getAdapter().getItemCount() == Math.min(all, 10));
        AppTestSupport.failNext(path);
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore());
        // After the failure the list is still on screen rather than swapped for an empty or error
        // view.
        assertTrue(rows.isShown());
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore() && rows.getAdapter().getItemCount() == all);
    }

    /**
     * Controllers in the order their screens were opened. They are kept only so that
     * closeScreens() can destroy them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Screens and their EventBus subscriptions outlive a test in the sandbox; close them as Android would, once the
     * replies still on their way have reached them.
     */
    @After
    public void closeScreens() {
        // Pending replies are let through first, so that none lands on a screen that has already
        // been destroyed.
        AppTestSupport.settle();
        // Screens are closed in reverse, so a screen started from another one goes before the one
        // that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and becoming visible. A null
        // intent lets Robolectric build a default one.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        // Running the work posted on the main looper means the first requests have been sent
        // before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** MessageCenter drops a tap within 500 ms (wall clock) of the previous one, as a user's second tap would be. */
    private static void tap(View v) {
        try {
            // The centre measures the gap on the wall clock, which Robolectric's paused looper
            // does not move. The 510 ms sleep therefore clears the 500 ms window even for the
            // first tap.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of tapping too early.
            throw new AssertionError(e);
        }
        v.performClick();
        // Idling after the click lets the badge changes and the started activity settle before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView tab(MsgCommentActivity tabs, int index) {
        // index is the position in the fragment manager's list. The tests use 0 for comments and 1
        // for likes. The fragment's view must already exist, so this is called only after open().
        Fragment f = tabs.getSupportFragmentManager().getFragments().get(index);
        return f.getView().findViewById(R.id.recyview);
    }

    private static String body() {
        // NO_WRAP keeps line breaks out of the encoded body.
        return Base64.encodeToString("<p>正文</p>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Publishes an article of the signed-in user through the app's API; returns its id. */
    private static String article(String title) {
        // The article is saved through the app's API under the signed-in user. Row 0 of page 1 of
        // that user's list is then taken as the new article, and its int id becomes a string.
        call(cb -> API.ins().saveArticle("t", body(), "", new ArrayList<>(), "", title, "1", cb));
        return JsonParser.parseString(call(cb -> API.ins().articleList("t", 1, 10, cb))).getAsJsonObject()
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("articleId").getAsInt() + "";
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView, and a NullPointerException if it
        // is not in the activity.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        // The same lookup scoped to one row view, since several rows share the same ids.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric does not lay views out by itself. Scrolling, then measuring and laying out
        // at a fixed 480 × 800, makes the RecyclerView bind a holder at that position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // If the position was not bound, the holder lookup returns null and this line throws. A
        // failing test therefore fails here rather than on a wrong row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag across the view: upward from near its bottom (step < 0) or downward from near its top. */
    private static void drag(View v, int step) {
        // All events share one down time. Each move is stamped 10 ms after the previous one, and
        // the up comes at 70 ms.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // The drag starts 5 px inside the edge it moves away from, so it stays over the view at
        // first.
        float y = step < 0 ? v.getHeight() - 5 : 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            // Six moves of step pixels each. With step = -60 on a view of height h, y goes from h
            // - 5 to h - 365, a 360 px swipe upward.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x, y + 6 * step, 0));
    }
}
