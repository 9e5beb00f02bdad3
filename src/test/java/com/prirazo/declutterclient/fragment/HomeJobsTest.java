/*
 * Drives the Home tab of MainActivity under Robolectric against the local server that
 * AppTestSupport starts. It covers the channel tabs and the banner, paging and refresh of the
 * feeds, like and follow from a feed row, and the shop and consult buttons. openHome starts the
 * server, stores the "UserAgreement" preference, builds the activity and waits until the tab pager
 * has an adapter and page 0 has rows. The static helpers then reach through the pager's TabAdapter
 * into each page's RecyclerView and its SociaCircleAdapters data, so every lookup reads the live
 * list rather than a snapshot. served asks the server directly for a channel's first page, which
 * gives the expected rows to compare the screen against.
 */
package com.prirazo.declutterclient.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.adapter.TabAdapter;
import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.activity.SelectLoginActivity;
import com.prirazo.declutterclient.activity.me.PersonPageActivity;
import com.prirazo.declutterclient.adapter.home.SociaCircleAdapters;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.fragment.home.RecommendFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9, 10, 11 and 20: the Home tab's channel feeds, like and follow from a row, the mini-program buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** A new user each run, so medals are earned afresh even on a stand-in that outlives this JVM. */
    public static UserInfo newUser() {
        // The login number is "13911" followed by System.nanoTime() modulo one million,
        // zero-padded to six digits by %06d. For example, a nanoTime ending in 000042 gives
        // 13911000042. Two calls collide only when their nanoTimes share the last six digits.
        return AppTestSupport.login("13911" + String.format("%06d", System.nanoTime() % 1000000));
    }

    /**
     * Every Home test starts here. The await holds until the pager's adapter exists and page 0
     * holds at least one row, so callers can index into rows(main, 0) at once.
     */
    public static MainActivity openHome() {
        AppTestSupport.startServer();
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The && short-circuits, so rows is not read while the adapter is still null; otherwise
        // the cast and getItem in page would throw.
        AppTestSupport.await(() -> pager(main).getAdapter() != null && !rows(main, 0).isEmpty());
        return main;
    }

    static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.vpTags);
    }

    /**
     * Casts the pager's adapter to TabAdapter and returns the fragment at tab i. The tests treat
     * index 0 as the recommend feed and the other indexes as channel pages.
     */
    static Fragment page(MainActivity main, int i) {
        return ((TabAdapter) pager(main).getAdapter()).getItem(i);
    }

    /**
     * Throws NullPointerException when the page's view has not been created yet. For that reason
     * callers only use it after openHome or inside an await.
     */
    static RecyclerView list(MainActivity main, int page) {
        return page(main, page).getView().findViewById(R.id.wrapRecyClerview_list);
    }

    /**
     * Returns the adapter's own list from getData, so each call sees what the app has changed
     * since. The paging test copies it into a new ArrayList when it needs a fixed first page.
     */
    static List<IistArticleByTypeInfo.RowsBean> rows(MainActivity main, int page) {
        return ((SociaCircleAdapters) list(main, page).getAdapter()).getData();
    }

    /**
     * Returns -1 when the article is not in the list. The tests await indexOf(...) >= 0 before
     * calling row, because row would otherwise throw from get(-1).
     */
    static int indexOf(MainActivity main, int page, int articleId) {
        return ids(rows(main, page)).indexOf(articleId);
    }

    static IistArticleByTypeInfo.RowsBean row(MainActivity main, int page, int articleId) {
        return rows(main, page).get(indexOf(main, page, articleId));
    }

    /** The row's view as laid out on screen (null while the list is being rebuilt). */
    static View rowView(MainActivity main, int page, int articleId) {
        // findViewHolderForAdapterPosition gives null when that position is not laid out. It also
        // gives null while the adapter has pending updates.
        RecyclerView.ViewHolder h = list(main, page).findViewHolderForAdapterPosition(indexOf(main, page, articleId));
        return h == null ? null : h.itemView;
    }

    /**
     * Clicks the child with the given id inside the row's item view. This throws
     * NullPointerException if the row is not laid out, so the tests wait for the row before
     * tapping.
     */
    static void tap(MainActivity main, int page, int articleId, int id) {
        rowView(main, page, articleId).findViewById(id).performClick();
    }

    /**
     * The cast assumes the view found under that id is a TextView.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first and returns the first match in child order. A view that is not VISIBLE
     * is skipped along with all its children, so text under a GONE parent is never found.
     * contentEquals needs the exact characters, so a label with an extra space does not match.
     */
    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof check sits in the loop condition, so a plain View runs zero iterations
        // and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The stand-in's first page of a channel, as the signed-in user sees it. */
    static List<IistArticleByTypeInfo.RowsBean> served(String typeId) {
        // Asks for page 1 with ten rows and parses the reply with Gson. job9 compares the ids from
        // this call, in order, with the ids on a channel page, so the two must come out alike.
        return new Gson().fromJson(AppTestSupport.call(cb -> API.ins().getListArticleByType("test", typeId, "", new ArrayList<>(), 1, 10, cb)), IistArticleByTypeInfo.class).getRows();
    }

    /**
     * Throws IndexOutOfBoundsException if the article is not on the channel's first page.
     */
    static IistArticleByTypeInfo.RowsBean served(String typeId, int articleId) {
        List<IistArticleByTypeInfo.RowsBean> rows = served(typeId);
        return rows.get(ids(rows).indexOf(articleId));
    }

    /**
     * Keeps the list order, so comparing two id lists also checks that the rows come in the same
     * order.
     */
    static List<Integer> ids(List<IistArticleByTypeInfo.RowsBean> rows) {
        List<Integer> ids = new ArrayList<>();
        for (IistArticleByTypeInfo.RowsBean r : rows) {
            ids.add(r.getArticleId());
        }
        return ids;
    }

    /**
     * Reads the medal name from whichever dialog was shown last. The result only means something
     * right after an action that raises the medal dialog.
     */
    static String medalShown() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tev_medalname);
    }

    /**
     * Checks that the five tab labels appear in order, and that a banner slide opens its own
     * article. A feed row must open its article and the row's avatar must open its author's page.
     * A channel tab shows only that channel's rows, and a detached banner must stop turning.
     */
    @Test
    public void job9_browseChannelsBannerAndFeeds_openArticleAndAuthor() {
        MainActivity main = openHome();
        SmartTabLayout tabs = main.findViewById(R.id.stlTags);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < pager(main).getAdapter().getCount(); i++) {
            labels.add(((TextView) tabs.getTabAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("推荐", "衣物收纳", "厨房整理", "极简生活", "家居空间"), labels);

        // Recommend: the banner over the feed; a slide opens its article
        View banner = page(main, 0).getView().findViewById(R.id.banner_view);
        // The banner fills only after its reply arrives, so the test waits for it to be visible
        // and for a cover view to exist before reading the slide title.
        AppTestSupport.await(() -> banner.getVisibility() == View.VISIBLE && banner.findViewById(R.id.banner_cover) != null);
        String slideTitle = text(banner, R.id.tv_detial_title);
        banner.findViewById(R.id.banner_cover).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DetialActivity.class.getName(), open.getComponent().getClassName());
        // The slide must open DetialActivity with type "3". Its articleId must name a
        // recommend-feed row whose title equals the slide's title.
        assertEquals("3", open.getStringExtra("type"));
        assertEquals(slideTitle, row(main, 0, Integer.parseInt(open.getStringExtra("articleId"))).getTitle());

        // Rows are taken from index 0 right after openHome, which guaranteed that the list is not
        // empty.
        IistArticleByTypeInfo.RowsBean first = rows(main, 0).get(0);
        View firstView = rowView(main, 0, first.getArticleId());
        assertEquals(first.getTitle(), text(firstView, R.id.tv_friends_circle_title));
        firstView.performClick();
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(DetialActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(first.getArticleId()), open.getStringExtra("articleId"));
        firstView.findViewById(R.id.friends_circle_item_avatar_view).performClick();
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(first.getUserId()), open.getStringExtra("userId"));

        // a channel tab: that channel's articles only, no banner
        tabs.getTabAt(2).performClick();
        // Clicking the tab must switch the pager to page 2 straight away, before any reply is
        // handled.
        assertEquals(2, pager(main).getCurrentItem());
        // The expected ids come from the server first. The test then waits for article 2 on page 2
        // and requires the whole page to match those ids in the same order.
        List<Integer> channel = ids(served("2"));
        AppTestSupport.await(() -> indexOf(main, 2, 2) >= 0);
        assertEquals(channel, ids(rows(main, 2)));
        // Channel pages keep the banner view GONE, unlike the recommend page.
        assertEquals(View.GONE, page(main, 2).getView().findViewById(R.id.banner_view).getVisibility());
        rowView(main, 2, 2).performClick();
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("articleId"));

        // taken off its window, the banner stops turning its slides
        ViewPager slides = banner.findViewById(R.id.vp_pager);
        ((ViewGroup) banner.getParent()).removeView(banner);
        // The slide index is taken after the banner leaves its parent. Five seconds of main-looper
        // time then pass, and the index must stay the same.
        int slide = slides.getCurrentItem();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5000));
        assertEquals(slide, slides.getCurrentItem());
    }

    /**
     * Covers load-more and refresh on a channel page, failed requests on both feeds, rebinding,
     * the tags reply arriving after the fragment has left, the offline start with its reload tap,
     * and an empty channel.
     */
    @Test
    public void job9_pullToRefreshLoadMore_errorViewAndSavedTabs_emptyFeed() {
        newUser();
        // Eleven saved articles make channel "3" longer than one page of ten, so load-more has at
        // least one row to add.
        for (int i = 1; i <= 11; i++) {
            String title = "分页整理笔记" + i;
            // The article body is sent as Base64 of the HTML. NO_WRAP keeps the encoded string
            // free of line breaks.
            String html = Base64.encodeToString(("<p>" + title + "</p>").getBytes(), Base64.NO_WRAP);
            AppTestSupport.call(cb -> API.ins().saveArticle("test", html, "", Arrays.asList("14"), "", title, "3", cb));
        }
        MainActivity main = openHome();
        // Page 3 is the channel that the test later queries directly as type "3".
        AppTestSupport.await(() -> rows(main, 3).size() == 10);
        List<IistArticleByTypeInfo.RowsBean> firstPage = new ArrayList<>(rows(main, 3));
        SwipeToLoadLayout swipe = page(main, 3).getView().findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> rows(main, 3).size() > 10 && !swipe.isLoadingMore());
        // Load-more appends the next page after the first ten rows, and those ten must stay as
        // they were.
        assertEquals(firstPage, rows(main, 3).subList(0, 10));
        swipe.setRefreshing(true);
        // Refreshing brings the list back to exactly one page of ten rows.
        AppTestSupport.await(() -> rows(main, 3).size() == 10);

        // a failed next page stops the spinner, keeps the rows on screen and is asked for again
        AppTestSupport.failNext("listArticleByType");
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore());
        assertEquals(ids(firstPage), ids(rows(main, 3)));
        assertTrue(findText(page(main, 3).getView(), "网络异常，点击屏幕重新加载") == null);
        // The repeated load-more succeeds, and the rows added after index 10 must be exactly the
        // server's page 2, in order.
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> rows(main, 3).size() > 10 && !swipe.isLoadingMore());
        List<IistArticleByTypeInfo.RowsBean> page2 = new Gson().fromJson(AppTestSupport.call(cb -> API.ins().getListArticleByType("test", "3", "", new ArrayList<>(), 2, 10, cb)), IistArticleByTypeInfo.class).getRows();
        assertEquals(ids(page2), ids(rows(main, 3).subList(10, rows(main, 3).size())));
        // The same failed load-more check is run on the recommend feed.
        AppTestSupport.failNext("listRecommandArticle");
        SwipeToLoadLayout recommend = page(main, 0).getView().findViewById(R.id.swipeToLoadLayout);
        recommend.setLoadingMore(true);
        AppTestSupport.await(() -> !recommend.isLoadingMore());
        assertTrue(findText(page(main, 0).getView(), "网络异常，点击屏幕重新加载") == null);
        // A failed refresh must still end the refreshing state; the test only waits for that and
        // asserts nothing else.
        AppTestSupport.failNext("listArticleByType");
        swipe.setRefreshing(true);
        AppTestSupport.await(() -> !AppTestSupport.refreshing(swipe));

        // the feeds left and shown again twice, as the back stack does: their views are bound again and still refresh
        AppTestSupport.rebindTwice(main.getSupportFragmentManager(), RecommendFragment.class, ChannelFragment.class);
        SwipeToLoadLayout channel = page(main, 1).getView().findViewById(R.id.swipeToLoadLayout);
        channel.setRefreshing(true);
        AppTestSupport.await(() -> !AppTestSupport.refreshing(channel));

        // the tags answer after a Home page has already left its screen: nothing is built and nothing fails
        HomeFragment left = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        // Lets the tags reply arrive after the HomeFragment has been removed. The test passes as
        // long as nothing throws.
        AppTestSupport.settle();

        // no network: the saved channel list still gives the tabs; the feed shows its error view, a tap reloads
        String host = API.API_SCHEME;
        API.API_SCHEME = "http://127.0.0.1:1";
        MainActivity offline;
        try {
            PreferenceHelper.getInstance().putString("UserAgreement", "1");
            offline = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppTestSupport.await(() -> pager(offline).getAdapter() != null && page(offline, 0).getView() != null
                    && findText(page(offline, 0).getView(), "网络异常，点击屏幕重新加载") != null);
        } finally {
            API.API_SCHEME = host;
        }
        // The five tabs still appear with no network, built from the channel list stored by an
        // earlier run.
        assertEquals(5, pager(offline).getAdapter().getCount());
        ((View) findText(page(offline, 0).getView(), "网络异常，点击屏幕重新加载").getParent()).performClick();
        AppTestSupport.await(() -> !rows(offline, 0).isEmpty());
        assertTrue(findText(page(offline, 0).getView(), "网络异常，点击屏幕重新加载") == null);

        // a channel with no articles shows the empty view
        ChannelFragment none = ChannelFragment.newInstance("0");
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, none).commitNow();
        AppTestSupport.await(() -> findText(none.getView(), "暂无数据") != null);
    }

    /**
     * Likes article 1 from the recommend feed, then unlikes it from channel 1. Both lists, the
     * server and the icon must agree at each step, and the first like must show the medal dialog.
     */
    @Test
    public void job10_likeFromRecommend_unlikeFromChannel_countsIconsMedalAndOtherList() {
        newUser();
        MainActivity main = openHome();
        // Article 1 must be present in both the recommend list and channel 1 before the like,
        // because the test checks both copies.
        AppTestSupport.await(() -> indexOf(main, 1, 1) >= 0 && indexOf(main, 0, 1) >= 0);
        int likes = row(main, 0, 1).getLikes();
        assertEquals(0, row(main, 0, 1).getIsLikes());

        tap(main, 0, 1, R.id.ll_fabulous);
        AppTestSupport.await(() -> row(main, 0, 1).getIsLikes() == 1);
        View liked = rowView(main, 0, 1);
        // The count on screen rises by exactly one; for example, 7 likes before the tap must show
        // "8".
        assertEquals(String.valueOf(likes + 1), text(liked, R.id.tv_fabulous_num));
        assertTrue(liked.findViewById(R.id.img_fabulous).isSelected());
        assertEquals("点赞达人", medalShown());
        assertEquals(1, served("1", 1).getIsLikes());
        // the channel list holding the same article is patched
        assertEquals(1, row(main, 1, 1).getIsLikes());
        assertEquals(likes + 1, row(main, 1, 1).getLikes());

        tap(main, 1, 1, R.id.ll_fabulous);
        // Both lists must drop back to unliked, with the recommend row present again if it was
        // rebuilt.
        AppTestSupport.await(() -> row(main, 1, 1).getIsLikes() == 0 && indexOf(main, 0, 1) >= 0 && row(main, 0, 1).getIsLikes() == 0);
        // The row view can be null while the list rebuilds, so the test waits for it before
        // reading the count and the icon.
        AppTestSupport.await(() -> rowView(main, 1, 1) != null);
        assertEquals(String.valueOf(likes), text(rowView(main, 1, 1), R.id.tv_fabulous_num));
        assertFalse(rowView(main, 1, 1).findViewById(R.id.img_fabulous).isSelected());
        assertEquals(0, served("1", 1).getIsLikes());
    }

    /**
     * Follows the author of article 2 from channel 2, then unfollows from the recommend feed. The
     * state must match across both lists and on the server, and the first follow must show the
     * medal dialog.
     */
    @Test
    public void job11_followFromChannel_unfollowFromRecommend_stateAcrossLists() {
        newUser();
        MainActivity main = openHome();
        AppTestSupport.await(() -> indexOf(main, 2, 2) >= 0);
        assertEquals("关注", text(rowView(main, 2, 2), R.id.tv_follow));

        tap(main, 2, 2, R.id.tv_follow);
        AppTestSupport.await(() -> row(main, 2, 2).getIsAttention() == 1);
        AppTestSupport.await(() -> "已关注".equals(text(rowView(main, 2, 2), R.id.tv_follow)));
        assertEquals("社交达人", medalShown());
        assertEquals(1, served("2", 2).getIsAttention());
        // The recommend feed's copy of article 2 is waited on until it also shows as followed.
        AppTestSupport.await(() -> indexOf(main, 0, 2) >= 0 && row(main, 0, 2).getIsAttention() == 1);

        tap(main, 0, 2, R.id.tv_follow);
        // Unfollowing from the recommend row must reset the channel row's data first, then its
        // label.
        AppTestSupport.await(() -> row(main, 2, 2).getIsAttention() == 0);
        AppTestSupport.await(() -> "关注".equals(text(rowView(main, 2, 2), R.id.tv_follow)));
        assertEquals(0, served("2", 2).getIsAttention());
    }

    /**
     * No user is signed in by this test before the first taps, so like and follow must go to the
     * login screen first. After that, a stale session must leave the like count unchanged.
     */
    @Test
    public void job10_11_loginGateFirst_failedLikeKeepsCount() {
        MainActivity main = openHome();
        AppTestSupport.await(() -> indexOf(main, 1, 1) >= 0);
        tap(main, 0, 1, R.id.ll_fabulous);
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored "keydown" value is read after each gated tap. The tap on channel 1 moves it
        // from 2001 to 2003.
        assertEquals(2000, PreferenceHelper.getInstance().getInt("keydown", 0));
        tap(main, 0, 1, R.id.tv_follow);
        assertEquals(2001, PreferenceHelper.getInstance().getInt("keydown", 0));
        tap(main, 1, 1, R.id.tv_follow);
        assertEquals(2003, PreferenceHelper.getInstance().getInt("keydown", 0));
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a session the server no longer knows: the like is refused and the count stays
        UserInfo stale = newUser();
        // The token is replaced after a real login, and the user is stored again. The like request
        // then carries a token the server rejects, and the test waits for that toast.
        stale.setToken("expired");
        UserConfig.setUser(stale);
        int likes = row(main, 1, 1).getLikes();
        tap(main, 1, 1, R.id.ll_fabulous);
        AppTestSupport.await(() -> "登录已失效，请重新登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, row(main, 1, 1).getIsLikes());
        assertEquals(likes, row(main, 1, 1).getLikes());
    }

    /**
     * Each button asks for confirmation before the launch. Confirming closes the dialog and shows
     * the not-installed toast, and cancelling shows no toast. Once "isClicked" changes, no dialog
     * appears at all.
     */
    @Test
    public void job20_shopAndConsultButtons_confirmThenWeChatLaunch() {
        MainActivity main = openHome();
        View shop = main.findViewById(R.id.img_shop);
        View consult = main.findViewById(R.id.img_consult);
        assertEquals(View.VISIBLE, shop.getVisibility());
        assertEquals(View.VISIBLE, consult.getVisibility());

        shop.performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "“示例应用”将要跳转小程序"));
        findText(confirm.getWindow().getDecorView(), "确定").performClick();
        assertFalse(confirm.isShowing());
        // The toast is read right after the confirm click, without waiting.
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        // The toast shadow is reset, so the cancel check can expect null. The always-true await is
        // used only for its settling pass before the next tap.
        ShadowToast.reset();
        AppTestSupport.await(() -> true);
        consult.performClick();
        // The consult button builds a new dialog and does not reshow the shop dialog.
        assertTrue(ShadowDialog.getLatestDialog() != confirm);
        confirm = ShadowDialog.getLatestDialog();
        findText(confirm.getWindow().getDecorView(), "取消").performClick();
        assertFalse(confirm.isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // once "isClicked" is no longer "0" the launch goes without asking
        PreferenceHelper.getInstance().putString("isClicked", "1");
        AppTestSupport.await(() -> true);
        consult.performClick();
        // No new dialog is shown, so the latest dialog is still the cancelled one, and the toast
        // comes at once.
        assertTrue(ShadowDialog.getLatestDialog() == confirm);
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
