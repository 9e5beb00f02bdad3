/*
 * Robolectric tests for the Collection tab. Each logs a user in, saves and collects articles
 * through API.ins() against the test server, then opens MainActivity as a returning user and works
 * the list held by CollectArticleFragment. The page size is ten, so eleven collected articles
 * exercise a second page, a failed load, a refresh and removal. newArticles returns ids oldest
 * first, matching the title suffixes 1..n, while the list shows newest first. Rows are reached
 * through DetailJobsTest's row helper, and collected() finds the list among the activity's
 * fragments.
 */
package com.prirazo.declutterclient.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetailJobsTest;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.activity.SelectLoginActivity;
import com.prirazo.declutterclient.apiutils.API;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Job 14's Collection tab: the collected articles, page by page, opened and removed with img_edit. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void job14_collectionTabListsPagesOpensAndRemovesCollectedArticles() {
        AppTestSupport.login("13900001211");
        // ids.get(10) is article 11, the newest, which the list shows as row 0.
        List<String> ids = newArticles(11, "收藏篇");
        for (String id : ids) {
            AppTestSupport.call(cb -> API.ins().addSerMyFavorites("t", id, "1", cb));
        }
        MainActivity main = returningUser();
        main.findViewById(R.id.rb_Collection).performClick();
        RecyclerView list = collected(main);
        // The adapter may not exist until the tab's first reply arrives, so the wait checks it for
        // null before counting.
        AppTestSupport.await(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("收藏篇11", title(list, 0));
        // Scrolling far past the end starts a load-more, after which row 10 holds the oldest
        // article.
        list.scrollBy(0, 100000);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("收藏篇1", title(list, 10));

        DetailJobsTest.row(list, 0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DetialActivity.class.getName(), opened.getComponent().getClassName());
        // Row 0 opens the detail with the newest article's id, proving the row passes its own id.
        assertEquals(ids.get(10), opened.getStringExtra("articleId"));

        DetailJobsTest.row(list, 0).findViewById(R.id.img_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet for a collected article hides the edit option.
        assertEquals(View.GONE, sheet.findViewById(R.id.tev_edit).getVisibility());
        DetailJobsTest.click(sheet, "取消收藏");
        AppTestSupport.await(() -> "收藏已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The row is removed locally, so the next newest article moves up to row 0.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("收藏篇10", title(list, 0));
        // The server's first page confirms that the removal reached it and not just the list.
        String page1 = AppTestSupport.call(cb -> API.ins().listMyFavorites("t", "1", 1, 10, cb));
        assertFalse(page1.contains("收藏篇11"));
    }

    @Test
    public void failedNextPageOrRefresh_spinnerStopsListStaysThatPageAskedAgain_tabsBuiltOnce() {
        AppTestSupport.login("13900001213");
        for (String id : newArticles(11, "重试篇")) {
            AppTestSupport.call(cb -> API.ins().addSerMyFavorites("t", id, "1", cb));
        }
        MainActivity main = returningUser();
        main.findViewById(R.id.rb_Collection).performClick();
        RecyclerView list = collected(main);
        // The list is the swipe layout's target, so its parent is the SwipeToLoadLayout that
        // drives loading.
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.getParent();
        AppTestSupport.await(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // A failed load-more stops the spinner and keeps the ten rows shown; the next one asks for
        // page 2 again.
        AppTestSupport.failNext("listMyFavorites");
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore());
        assertTrue(list.isShown());
        assertEquals(10, list.getAdapter().getItemCount());
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 11 && !swipe.isLoadingMore());
        AppTestSupport.failNext("listMyFavorites");
        // A refresh that fails must also stop its spinner, which refreshing() reads.
        swipe.setRefreshing(true);
        AppTestSupport.await(() -> !AppTestSupport.refreshing(swipe));

        // the two-tab collection page keeps two pages however often its data is fetched
        CollectionFragment tabs = new CollectionFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        // fetchData runs again after commitNow has already set the tabs up; the pager must still
        // count two.
        tabs.fetchData();
        assertEquals(2, ((ViewPager) tabs.getView().findViewById(R.id.viewpager_cotennt)).getAdapter().getCount());
    }

    @Test
    public void collectedArticleLaterDeletedOrUnderReview_rowOnlyShowsAMessage() {
        AppTestSupport.login("13900001212");
        List<String> ids = newArticles(2, "变动篇");
        for (String id : ids) {
            AppTestSupport.call(cb -> API.ins().addSerMyFavorites("t", id, "1", cb));
        }
        // Article 1 is deleted and article 2 is rewritten, putting it back under review. Newest
        // first, row 0 is the rewritten one and row 1 the deleted one.
        AppTestSupport.call(cb -> API.ins().deleteArticle("t", ids.get(0), cb));
        String body = Base64.encodeToString("<p>改</p>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        AppTestSupport.call(cb -> API.ins().updateArticle("t", Integer.parseInt(ids.get(1)), body, "", new ArrayList<>(), "", "代购变动篇", "1", cb));
        MainActivity main = returningUser();
        main.findViewById(R.id.rb_Collection).performClick();
        RecyclerView list = collected(main);
        AppTestSupport.await(() -> list.isShown() && list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        DetailJobsTest.row(list, 0).performClick();
        assertEquals("文章正在编辑中，请稍后查看", ShadowToast.getTextOfLatestToast());
        // Idling between taps re-arms the tap guard so the second row's click is handled.
        shadowOf(getMainLooper()).idle();
        DetailJobsTest.row(list, 1).performClick();
        assertEquals("你要找的文章不见啦", ShadowToast.getTextOfLatestToast());
        // Neither row opens the detail screen; each only shows its toast.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void loggedOut_collectionTabOpensLoginAndRemembersTheTab() {
        // The server starts but no one logs in, so tapping the tab meets a logged-out user.
        AppTestSupport.startServer();
        MainActivity main = returningUser();
        main.findViewById(R.id.rb_Collection).performClick();
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_Collection)).isChecked());
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the tap, keydown holds 3000, which this test reads as the tab to return to.
        assertEquals(3000, PreferenceHelper.getInstance().getInt("keydown"));
    }

    /** MainActivity for a user who accepted the agreement on an earlier run. */
    private static MainActivity returningUser() {
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // Clears starts made during MainActivity's own start-up, so later reads see only the
        // starts caused by taps.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Articles of the signed-in user, saved through the app's API (approved at once), oldest first. */
    private static List<String> newArticles(int n, String title) {
        String body = Base64.encodeToString("<p>收纳</p>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        for (int i = 1; i <= n; i++) {
            String t = title + i;
            AppTestSupport.call(cb -> API.ins().saveArticle("t", body, "", new ArrayList<>(), "", t, "1", cb));
        }
        // Page 1 with n rows lists the user's newest articles first, so reading them backwards
        // gives oldest first. This holds only when the user has no more than n articles.
        JsonArray rows = JsonParser.parseString(AppTestSupport.call(cb -> API.ins().articleList("t", 1, n, cb)))
                .getAsJsonObject().getAsJsonArray("rows");
        List<String> ids = new ArrayList<>();
        for (int i = n - 1; i >= 0; i--) {
            ids.add(String.valueOf(rows.get(i).getAsJsonObject().get("articleId").getAsInt()));
        }
        return ids;
    }

    private static RecyclerView collected(MainActivity main) {
        // Searches only the activity's top-level fragments and throws if the tab has not created
        // its collection page yet.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectArticleFragment) return f.getView().findViewById(R.id.swipe_target);
        }
        throw new AssertionError("no collection page");
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) DetailJobsTest.row(list, position).findViewById(R.id.tv_article_title)).getText().toString();
    }
}
