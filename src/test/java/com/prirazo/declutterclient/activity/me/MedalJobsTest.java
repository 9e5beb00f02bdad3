/*
 * Tests medal awards and the medal screens. It covers the award pop-up shown at app start, on the
 * Home tab and after an action, the medal wall with its type grids, a medal's detail with level
 * tabs and wear or unwear, and the share card. Awards are earned on StandinServer through API
 * calls before the screens open: approved articles, likes and shares. The helpers then open the
 * wall and a detail as the Me tab and the grid do, waiting until their fragments and lists are
 * filled. Views inside fragments and RecyclerView cells are reached by forcing a layout and
 * reading TextViews by id. Started activities are rebuilt from the intents Robolectric records,
 * since they are not launched on their own.
 */
package com.prirazo.declutterclient.activity.me;

import static com.prirazo.declutterclient.AppTestSupport.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.activity.HomeWebActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.fragment.me.MedalFragment;
import com.prirazo.declutterclient.fragment.me.MultipleMedalFragment;
import com.prirazo.declutterclient.widget.GetMedalDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 4, 29, 30: the medal pop-up, the medal wall, a medal's detail with wear/unwear and its share card. */
@RunWith(RobolectricTestRunner.class)
public class MedalJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Test
    public void job4_startAndHomeTabShowUnshownAwards_shareOpensCard_viewOpensWallThenCongrats() {
        AppTestSupport.login("13900001601");
        // The edited article earns the first creation award without an alert of its own, so the
        // pop-up awaited below is the one MainActivity shows at start for awards not yet shown.
        approvedAfterEdit();
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof GetMedalDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("- 恭喜获得新勋章 -", text(popup, R.id.tev_title));
        assertEquals("创作新星", text(popup, R.id.tev_medalname));
        assertEquals("发布1篇通过审核的文章", text(popup, R.id.tev_metalleveldescribe));
        // Tapping share closes the pop-up and opens the card, whose name carries the level suffix
        // Lv.1.
        Dialog sheet = sheet(popup.findViewById(R.id.tev_medalshare));
        assertFalse(popup.isShowing());
        assertEquals("创作新星Lv.1", text(sheet, R.id.tev_medalname));
        assertEquals("用户1601", text(sheet, R.id.tv_user_name));
        // With no WeChat installed, sharing only toasts and closes the sheet.
        sheet.findViewById(R.id.tv_share_circle).performClick();
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());

        // The third approved article reaches level 2; the Home tab asks for it.
        call(cb -> API.ins().saveArticle("t", BODY, "", new ArrayList<>(), "", "收纳盒清单", "1", cb));
        // Together with the article saved above and the first approved one, this makes three
        // approved articles, the count level 2 needs.
        approvedAfterEdit();
        // Switching to Me and back re-enters the Home tab, which asks for new awards.
        main.findViewById(R.id.rb_me).performClick();
        main.findViewById(R.id.rb_home).performClick();
        // The wait requires a GetMedalDialog other than the first pop-up.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog() instanceof GetMedalDialog);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("- 恭喜勋章升级啦 -", text(upgrade, R.id.tev_title));
        assertEquals("创作新星Lv.2", text(upgrade, R.id.tev_medalname));
        upgrade.findViewById(R.id.tev_seemedal).performClick();
        Intent wall = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMedalActivity.class.getName(), wall.getComponent().getClassName());
        // The wall is built from the recorded intent, since the tap only records it.
        MyMedalActivity w = Robolectric.buildActivity(MyMedalActivity.class, wall).setup().get();
        AppTestSupport.await(() -> !"".equals(text(w, R.id.tev_medalnum)));
        // Idling one second of the main looper lets the wall start the congratulation card, which
        // is read from the wall's recorded intents next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MedalShowActivity card = Robolectric.buildActivity(MedalShowActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        assertEquals("恭喜你“创作新星”勋章升级啦\n Lv.2", text(card, R.id.tev_medalname));
        assertEquals("发布3篇通过审核的文章", text(card, R.id.tev_metalleveldescribe));
    }

    @Test
    public void job4_actionReplies_popupOnlyWhenALevelIsReached() {
        AppTestSupport.login("13900001602");
        // The first like reaches level 1 of the like medal and brings a pop-up.
        detail("1").findViewById(R.id.ll_fabulous).performClick();
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof GetMedalDialog);
        assertEquals("点赞达人", text(ShadowDialog.getLatestDialog(), R.id.tev_medalname));
        DetialActivity second = detail("2");
        String likes = text(second, R.id.tv_fabulous_num);
        // A second like on another article stays below the 5 likes that level 2 needs, so no new
        // pop-up may appear.
        second.findViewById(R.id.ll_fabulous).performClick();
        // Waiting for the count to change makes sure the like's reply has been handled before the
        // dialogs are counted.
        AppTestSupport.await(() -> !likes.equals(text(second, R.id.tv_fabulous_num)));
        int popups = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof GetMedalDialog) popups++;
        assertEquals(1, popups);
    }

    @Test
    public void job29_othersWall_wornMedalInHeader_medalsShownWithoutWear() {
        AppTestSupport.login("13900001606");
        // User 1606 likes one article, reads the awardedId of the first level entry and wears that
        // award.
        call(cb -> API.ins().addRelationLikes("t", "1", cb));
        int awarded = JsonParser.parseString(call(cb -> API.ins().getListMetalLevel("t", 1, cb))).getAsJsonArray()
                .get(0).getAsJsonObject().get("awardedId").getAsInt();
        call(cb -> API.ins().updateWear("t", awarded, cb));
        // The wearer's id is kept before the login switches the app to 1607, who views 1606's
        // wall.
        int other = UserConfig.getUser().getUserId();
        AppTestSupport.login("13900001607");
        MyMedalActivity w = openWall(other);
        assertEquals("Ta的勋章", text(w, R.id.title));
        assertEquals("当前佩戴 点赞达人Lv.1", text(w, R.id.tev_medalname));
        assertEquals(View.VISIBLE, w.findViewById(R.id.frlay_medal).getVisibility());
        // Earned medals show their level and unearned ones show the plain name, in this fixed
        // order for the first grid.
        assertEquals("[点赞达人Lv.1, 社交达人, 热心评论, 分享使者]", names(grid(w, 0)).toString());
        MedalShowActivity earned = openDetail(w, 0);
        assertEquals("点赞达人Lv.1", text(earned, R.id.tev_medalname));
        assertEquals("累计点赞1篇文章", text(earned, R.id.tev_metalleveldescribe));
        // A medal on someone else's wall shows no wear control.
        assertEquals(View.GONE, earned.findViewById(R.id.lay_operation).getVisibility());
        // Position 1, an unearned medal, reports that it was not earned.
        assertEquals("勋章未获得", text(openDetail(w, 1), R.id.tev_metalleveldescribe));
    }

    @Test
    public void job29_ownWall_typeTabsGridsHeaderAndRules() {
        int me = AppTestSupport.login("13900001603").getUserId();
        call(cb -> API.ins().addRelationLikes("t", "1", cb));
        MyMedalActivity w = openWall(me);
        assertEquals("互动勋章", ((TextView) ((SmartTabLayout) w.findViewById(R.id.stlTags)).getTabAt(0)).getText().toString());
        assertEquals("[点赞达人Lv.1, 社交达人, 热心评论, 分享使者]", names(grid(w, 0)).toString());
        assertEquals("[创作新星]", names(grid(w, 1)).toString());
        // One medal is earned, so the count reads 1; nothing is worn, so the header shows the
        // not-worn text instead of the medal frame.
        assertEquals("1", text(w, R.id.tev_medalnum));
        assertEquals(View.VISIBLE, w.findViewById(R.id.tev_nowearmedal).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.frlay_medal).getVisibility());
        // the grids left and shown again twice, as the back stack does, keep their medals
        FragmentManager fm = w.getSupportFragmentManager();
        for (int round = 0; round < 2; round++) {
            for (Fragment f : fm.getFragments()) {
                if (f instanceof MedalFragment) {
                    // commitNow applies each detach and attach at once, so the grid's view is
                    // destroyed and rebuilt inside the loop rather than later.
                    fm.beginTransaction().detach(f).commitNow();
                    fm.beginTransaction().attach(f).commitNow();
                }
            }
        }
        assertEquals("[创作新星]", names(grid(w, 1)).toString());
        w.findViewById(R.id.tev_rule).performClick();
        AppTestSupport.await(() -> true);
        // The rules link opens HomeWebActivity on API.medalRules.
        HomeWebActivity rules = Robolectric.buildActivity(HomeWebActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        assertEquals(API.medalRules, shadowOf((WebView) rules.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void job30_levelTabs_wearThenUnwear_wallHeaderFollows() {
        int me = AppTestSupport.login("13900001604").getUserId();
        call(cb -> API.ins().addRelationLikes("t", "1", cb));
        MyMedalActivity w = openWall(me);
        MedalShowActivity d = openDetail(w, 0);
        TabLayout tabs = d.findViewById(R.id.tabLayout);
        // The like medal has three level tabs, with the first selected.
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        View lv1 = pages(d, MultipleMedalFragment.class).get(0);
        assertEquals("点赞达人Lv.1", text(lv1, R.id.tev_medalname));
        // Level 1 is earned and offers the wear control; level 2 needs 5 likes, is not earned and
        // hides it.
        assertEquals(View.VISIBLE, lv1.findViewById(R.id.lay_operation).getVisibility());
        assertEquals("累计点赞5篇文章", text(pages(d, MultipleMedalFragment.class).get(1), R.id.tev_metalleveldescribe));
        assertEquals(View.GONE, pages(d, MultipleMedalFragment.class).get(1).findViewById(R.id.lay_operation).getVisibility());

        // Wearing changes the button to the unwear text, shows the medal in the wall's header and
        // makes the server report wear true.
        lv1.findViewById(R.id.tev_medaloperation).performClick();
        AppTestSupport.await(() -> "佩戴成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("卸下勋章", text(lv1, R.id.tev_medaloperation));
        assertEquals("当前佩戴 点赞达人Lv.1", text(w, R.id.tev_medalname));
        assertEquals(View.VISIBLE, w.findViewById(R.id.frlay_medal).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.tev_nowearmedal).getVisibility());
        assertTrue(call(cb -> API.ins().getWearMetal("t", cb)).contains("\"wear\":true"));

        // Unwearing reverses each of these on the same button.
        lv1.findViewById(R.id.tev_medaloperation).performClick();
        AppTestSupport.await(() -> "卸下成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("佩戴勋章", text(lv1, R.id.tev_medaloperation));
        assertEquals(View.GONE, w.findViewById(R.id.frlay_medal).getVisibility());
        assertEquals(View.VISIBLE, w.findViewById(R.id.tev_nowearmedal).getVisibility());
    }

    @Test
    public void job30_singleLevelMedal_wearShowsPlainName_shareCardToWeChatAndPictures() {
        int me = AppTestSupport.login("13900001605").getUserId();
        call(cb -> API.ins().medalShare("t", "1", cb));
        MyMedalActivity w = openWall(me);
        // Position 3 of the first grid is the share medal, following the grid order checked in job
        // 29.
        MedalShowActivity d = openDetail(w, 3);
        // A medal with a single level uses the single-medal layout and its name has no Lv suffix,
        // in the detail and in the worn header.
        assertEquals(View.VISIBLE, d.findViewById(R.id.relay_singlemedal).getVisibility());
        assertEquals("分享使者", text(d, R.id.tev_medalname));
        d.findViewById(R.id.tev_medaloperation).performClick();
        AppTestSupport.await(() -> "佩戴成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前佩戴 分享使者", text(w, R.id.tev_medalname));

        Dialog sheet = sheet(d.findViewById(R.id.tev_medalshare));
        assertEquals("分享使者", text(sheet, R.id.tev_medalname));
        assertEquals("用户1605", text(sheet, R.id.tv_user_name));
        sheet.findViewById(R.id.tv_share_weChat).performClick();
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        // Saving asks for the storage permission first and saves nothing on that tap.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The first save tap only requests AppConstants' permissions, and nothing is written.
        sheet(d.findViewById(R.id.tev_medalshare)).findViewById(R.id.tv_save_pic).performClick();
        assertArrayEquals(AppConstants.permissionsList, shadowOf(d).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, pictures.exists() ? pictures.list().length : 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstants.permissionsList);
        // After the grant, a new card sheet saves exactly one picture.
        sheet(d.findViewById(R.id.tev_medalshare)).findViewById(R.id.tv_save_pic).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pictures.list().length);
        AppTestSupport.await(() -> true);
    }

    // ---- helpers ----

    private static final String BODY = Base64.encodeToString("<p>收纳</p>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

    /** An article refused for a banned word, then edited clean: the award it earns comes with no alert. */
    private static void approvedAfterEdit() {
        // The title with the banned word is refused. The first row of articleList is taken as that
        // article and updated with a clean title, which approves it.
        call(cb -> API.ins().saveArticle("t", BODY, "", new ArrayList<>(), "", "收纳盒代购", "1", cb));
        int id = JsonParser.parseString(call(cb -> API.ins().articleList("t", 1, 10, cb))).getAsJsonObject()
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("articleId").getAsInt();
        call(cb -> API.ins().updateArticle("t", id, BODY, "", new ArrayList<>(), "", "收纳盒分享", "1", cb));
    }

    /** The wall as the Me tab opens it, with both type grids filled. */
    private static MyMedalActivity openWall(int userId) {
        // Walls are opened with jumpType 2 and the owner's id as a string.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyMedalActivity.class)
                .putExtra("jumpType", "2").putExtra("userId", String.valueOf(userId));
        MyMedalActivity w = Robolectric.buildActivity(MyMedalActivity.class, i).setup().get();
        // The wall counts as ready when both MedalFragment pages exist, both grids have items and
        // the medal count is filled in.
        AppTestSupport.await(() -> pages(w, MedalFragment.class).size() == 2 && grid(w, 0).getAdapter().getItemCount() > 0 && grid(w, 1).getAdapter().getItemCount() > 0
                && !"".equals(text(w, R.id.tev_medalnum)));
        return w;
    }

    private static RecyclerView grid(MyMedalActivity w, int page) {
        // Page indexes follow the order of getFragments, as pages() collects them.
        return pages(w, MedalFragment.class).get(page).findViewById(R.id.recyview);
    }

    private static List<String> names(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) out.add(text(cell(grid, i), R.id.tev_medalname));
        return out;
    }

    private static View cell(RecyclerView grid, int position) {
        // The grid is measured and laid out at a fixed 1080 by 2000 so that holders exist for its
        // positions. A position outside that area has no holder, and itemView then throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a medal of the first grid and opens the detail screen it starts, waiting for its levels. */
    private static MedalShowActivity openDetail(MyMedalActivity w, int position) {
        // Only medals of the first grid, the interaction type, are opened here.
        cell(grid(w, 0), position).performClick();
        Intent i = shadowOf(w).getNextStartedActivity();
        MedalShowActivity d = Robolectric.buildActivity(MedalShowActivity.class, i).setup().get();
        // The detail counts as ready once either the multi-level or the single-level layout is
        // visible.
        AppTestSupport.await(() -> d.findViewById(R.id.lay_multiplemedal).getVisibility() == View.VISIBLE
                || d.findViewById(R.id.relay_singlemedal).getVisibility() == View.VISIBLE);
        return d;
    }

    /** An article's detail as a feed row opens it, once the article has loaded. */
    private static DetialActivity detail(String articleId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetialActivity.class).putExtra("articleId", articleId);
        DetialActivity d = Robolectric.buildActivity(DetialActivity.class, i).setup().get();
        // The title is filled only once the article has loaded.
        AppTestSupport.await(() -> !text(d, R.id.tv_detial_title).isEmpty());
        return d;
    }

    /** Taps a share control and returns the card sheet once it is laid out. */
    private static Dialog sheet(View share) {
        share.performClick();
        AppTestSupport.await(() -> true);
        // The card is the latest dialog after the tap, so no other dialog may open in between.
        return ShadowDialog.getLatestDialog();
    }

    /** The views of the activity's pages of one fragment class, in page order. */
    private static List<View> pages(FragmentActivity a, Class<? extends Fragment> type) {
        List<View> out = new ArrayList<>();
        // Fragments whose view has not been created add null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) out.add(f.getView());
        return out;
    }


    /**
     * Each overload casts the view to TextView, so an id that names another kind of view throws
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
