/*
 * Tests the following and fans lists opened from the Me tab, paged 10 rows at a time. The tests
 * cover server failures injected with AppTestSupport.failNext, follow and unfollow from the rows,
 * and the homepages opened from avatars. Each test first builds its own follow graph on
 * StandinServer by logging in users and calling follow. Because follow switches UserConfig's user,
 * the order of the setup calls decides who is signed in when the Me tab opens. Row and text
 * helpers come from PersonPageJobsTest. Several checks tap a second control before the first reply
 * arrives, to show that a late reply still updates the row it belongs to.
 */
package com.prirazo.declutterclient.activity.me;

import static com.prirazo.declutterclient.AppTestSupport.call;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.meTab;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.next;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.row;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.rowText;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.rows;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.shown;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.tapLater;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 24 (following and fans lists) and job 11 from these screens and the homepages they open. */
@RunWith(RobolectricTestRunner.class)
public class FollowFansJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Before
    public void rearmTaps() throws Exception {
        AppTestSupport.rearmTaps();
    }

    /**
     * Makes who the current user and follows each target as that user, one addAttention call each.
     * who stays the current user afterwards, and an empty targets array only switches the user.
     */
    private static void follow(UserInfo who, UserInfo... targets) {
        UserConfig.setUser(who);
        for (UserInfo t : targets) {
            call(cb -> API.ins().addAttention("t", String.valueOf(t.getUserId()), cb));
        }
    }

    private static boolean shows(View root, String text) {
        // shown returns the matching view or null, so this is a presence check on the text
        // anywhere under root.
        return shown(root, text) != null;
    }

    /**
     * Text of the list's error view; its parent is the view a tap reloads from.
     */
    private static final String ERROR = "网络异常，点击屏幕重新加载";

    /** A load-more the server fails: the spinner stops over the rows shown, and the next load-more asks for that page. */
    private static void loadMoreFailsThenLoads(Activity list, String path) {
        SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        // Only the next request to path fails. The first load-more must stop with page 1's 10 rows
        // kept and no error view.
        AppTestSupport.failNext(path);
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore());
        assertEquals(10, rows(list));
        assertFalse(shows(list.getWindow().getDecorView(), ERROR));
        // The second load-more must append row 11, showing that the failed attempt did not advance
        // the page it asks for.
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> rows(list) == 11);
    }

    /** Confirms the "no longer follow" question, after checking its wording. */
    private static void confirmUnfollow(String nickName) {
        // Reads the latest dialog, so this must run straight after the tap that opens the
        // question.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "确定不再关注" + nickName + "吗？"));
        shown(dialog, "不再关注").performClick();
    }

    @Test
    public void job24_followingList_unfollowAfterConfirm_followAgain_homepageFromAvatar() throws Exception {
        // Eleven users follow this account and it follows them back, plus one user it follows one
        // way: 12 follows in all. Because follow(me, …) runs last, this account is the one signed
        // in when the Me tab opens.
        UserInfo me = AppTestSupport.login("13900002400");
        UserInfo[] mutual = new UserInfo[11];
        for (int i = 0; i < 11; i++) {
            // i + 1 runs from 1 to 11, giving the numbers 13900002401 to 13900002411.
            mutual[i] = AppTestSupport.login(String.format("139000024%02d", i + 1));
            follow(mutual[i], me);
        }
        UserInfo oneWay = AppTestSupport.login("13900002499");
        follow(me, mutual);
        follow(me, oneWay);
        MainActivity main = meTab("用户2400");
        assertEquals("12", text(main, R.id.tv_vipnum));
        AppTestSupport.failNext("focusList"); // a first load the server fails shows the error view; a tap on it loads
        main.findViewById(R.id.ll_follow).performClick();
        ActivityController<FollowActivity> controller = next(main, FollowActivity.class);
        FollowActivity list = controller.get();
        AppTestSupport.await(() -> shows(list.getWindow().getDecorView(), ERROR));
        ((View) shown(list.getWindow().getDecorView(), ERROR).getParent()).performClick();
        AppTestSupport.await(() -> rows(list) == 10);
        // Newest follow first: 2499 was followed last and follows nobody back, and 2411 is the
        // latest of the mutual users.
        assertEquals("用户2499", rowText(list, 0, R.id.tv_article_title));
        assertEquals("已关注", rowText(list, 0, R.id.tev_state));
        assertEquals("用户2411", rowText(list, 1, R.id.tv_article_title));
        assertEquals("相互关注", rowText(list, 1, R.id.tev_state));

        // Unfollowing asks first; only after the confirm does the row fall back to the plain
        // follow state.
        row(list, 0, R.id.lay_atten).performClick();
        confirmUnfollow("用户2499");
        AppTestSupport.await(() -> "关注".equals(rowText(list, 0, R.id.tev_state)));
        // another row's avatar tapped before the follow's reply: the reply still marks the row followed
        View followButton = row(list, 0, R.id.lay_atten);
        View avatar = row(list, 1, R.id.icon_article);
        followButton.performClick();
        avatar.performClick();
        AppTestSupport.await(() -> "已关注".equals(rowText(list, 0, R.id.tev_state)));
        assertEquals("已关注该用户", ShadowToast.getTextOfLatestToast());
        assertEquals("相互关注", rowText(list, 1, R.id.tev_state));

        // the avatar opens that user's homepage; unfollowing there reloads this list when the page closes
        ActivityController<PersonPageActivity> pageController = next(list, PersonPageActivity.class);
        PersonPageActivity page = pageController.get();
        AppTestSupport.await(() -> "相互关注".equals(text(page, R.id.tev_state)));
        assertEquals("用户2411", text(page, R.id.tev_name));
        // The edit control is hidden on another user's homepage.
        assertEquals(View.GONE, page.findViewById(R.id.tv_edit).getVisibility());
        assertTrue(shows(page.getWindow().getDecorView(), "他人比较懒，什么都没留下"));
        AppTestSupport.await(() -> shows(page.getWindow().getDecorView(), "TA没有发布任何文章"));
        tapLater(page.findViewById(R.id.lay_atten));
        AppTestSupport.await(() -> "关注".equals(text(page, R.id.tev_state)));
        tapLater(page.findViewById(R.id.img_back));
        AppTestSupport.settle();
        // Destroying the homepage after its back tap is what reloads the list. Since 2411 is now
        // unfollowed, row 1 becomes 2410.
        pageController.pause().stop().destroy();
        AppTestSupport.await(() -> "用户2410".equals(rowText(list, 1, R.id.tv_article_title)));

        // Twelve follows less 2411 leaves 11, so page 2 holds exactly one row.
        loadMoreFailsThenLoads(list, "focusList");
        // back from a homepage after a load-more, the list reloads page 1 alone, without page 2 again
        row(list, 0, R.id.icon_article).performClick();
        ActivityController<PersonPageActivity> visit = next(list, PersonPageActivity.class);
        AppTestSupport.settle();
        visit.pause().stop().destroy();
        AppTestSupport.settle();
        // The reload after the homepage closes must bring back page 1's 10 rows only, not the 11
        // shown before it.
        assertEquals(10, rows(list));
        controller.pause().stop().destroy();
        // Closing the list refreshes the Me tab count: 2499 was unfollowed and followed again, and
        // only 2411 stays unfollowed, so 12 becomes 11.
        AppTestSupport.await(() -> "11".equals(text(main, R.id.tv_vipnum)));
    }

    @Test
    public void job24_fansList_followBackAndUndo_homepageFollowStates() throws Exception {
        // Eleven fans follow this account and it follows back only the last, 2511, so 2511 heads
        // the list as mutual and the others offer a follow.
        UserInfo me = AppTestSupport.login("13900002500");
        UserInfo[] fans = new UserInfo[11];
        for (int i = 0; i < 11; i++) {
            fans[i] = AppTestSupport.login(String.format("139000025%02d", i + 1));
            follow(fans[i], me);
        }
        follow(me, fans[10]);
        MainActivity main = meTab("用户2500");
        main.findViewById(R.id.ll_fans).performClick();
        ActivityController<FansActivity> controller = next(main, FansActivity.class);
        FansActivity list = controller.get();
        AppTestSupport.await(() -> rows(list) == 10);
        // a refresh the server fails shows the error view and ends, so the next pull loads again
        SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        AppTestSupport.failNext("fansList");
        swipe.setRefreshing(true);
        AppTestSupport.await(() -> shows(list.getWindow().getDecorView(), ERROR));
        // A second pull must start a fresh refresh, which shows that the failed one ended.
        swipe.setRefreshing(true);
        AppTestSupport.await(() -> !shows(list.getWindow().getDecorView(), ERROR) && rows(list) == 10);
        assertEquals("用户2511", rowText(list, 0, R.id.tv_article_title));
        assertEquals("相互关注", rowText(list, 0, R.id.tev_state));
        assertEquals("关注", rowText(list, 1, R.id.tev_state));

        // Following fan 2510 back turns its row mutual.
        row(list, 1, R.id.lay_atten).performClick();
        AppTestSupport.await(() -> "相互关注".equals(rowText(list, 1, R.id.tev_state)));
        assertEquals("已关注该用户", ShadowToast.getTextOfLatestToast());
        // a fan's homepage opened before the unfollow's reply: the reply still updates the unfollowed row
        View avatar = row(list, 2, R.id.icon_article);
        row(list, 1, R.id.lay_atten).performClick();
        confirmUnfollow("用户2510");
        // The avatar of row 2 is tapped while the unfollow of row 1 is still pending.
        avatar.performClick();
        AppTestSupport.await(() -> "关注".equals(rowText(list, 1, R.id.tev_state)));

        // that homepage: 关注 → (tap) 已关注; reopened, the two-way follow shows as 相互关注
        ActivityController<PersonPageActivity> pageController = next(list, PersonPageActivity.class);
        PersonPageActivity page = pageController.get();
        // Row 2 is fan 2509, whom this account does not follow, so the homepage offers the plain
        // follow state.
        AppTestSupport.await(() -> "用户2509".equals(text(page, R.id.tev_name)) && "关注".equals(text(page, R.id.tev_state)));
        tapLater(page.findViewById(R.id.lay_atten));
        AppTestSupport.await(() -> "已关注".equals(text(page, R.id.tev_state)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        AppTestSupport.settle();
        pageController.pause().stop().destroy();
        // Back on the list, the reload shows 2509 as mutual now that the follow goes both ways.
        AppTestSupport.await(() -> "相互关注".equals(rowText(list, 2, R.id.tev_state)));

        loadMoreFailsThenLoads(list, "fansList");
        // Eleven fans, newest first, put the first fan, 2501, at index 10, alone on page 2.
        assertEquals("用户2501", list.adapter.getItem(10).getNickName());
        // reopened after a load-more, the two-way follow shows; back, the list reloads page 1 alone
        row(list, 2, R.id.icon_article).performClick();
        ActivityController<PersonPageActivity> again = next(list, PersonPageActivity.class);
        AppTestSupport.await(() -> "相互关注".equals(text(again.get(), R.id.tev_state)));
        AppTestSupport.settle();
        again.pause().stop().destroy();
        AppTestSupport.settle();
        // Again only page 1's 10 rows are reloaded after the homepage closes.
        assertEquals(10, rows(list));
    }
}
