/*
 * Robolectric tests that drive the personal homepage and the profile editor against the test
 * server that AppTestSupport runs. Each test logs a user in, seeds articles or profile fields
 * directly through API.ins() with call, then opens the screens by tapping as a user would, using
 * await to wait for replies. The static helpers find views by id, by exact visible text or inside
 * RecyclerView rows, and next() builds whichever activity the last tap asked to start, using the
 * intent it was given. Tests share the posted list through EventBus, registering only just before
 * an activity is destroyed. rearmTaps runs before each test and settle after, so pending replies
 * and the tap guard never carry over into the next test.
 */
package com.prirazo.declutterclient.activity.me;

import static com.prirazo.declutterclient.AppTestSupport.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.Gson;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.DetialActivity;
import com.prirazo.declutterclient.activity.EditMsgActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.bean.me.UserInformationInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 22 and 23: the personal homepage and editing the profile (the helpers serve the other Me-screen tests too). */
@RunWith(RobolectricTestRunner.class)
public class PersonPageJobsTest {

    /**
     * Matched exactly by shown(). In the other-user test, the parent of the view holding this text
     * is what takes the reload tap.
     */
    private static final String ERROR = "网络异常，点击屏幕重新加载";

    /** The events a closing homepage posts, once a test listens. */
    private final List<MessageEvent> posted = new ArrayList<>();

    /**
     * Receives every MessageEvent only while this instance is registered. Tests register right
     * before destroying a homepage, so posted holds just what closing announces.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        posted.add(event);
    }

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
        // Only the tests that check closing events register, so this check keeps teardown from
        // unregistering an instance that never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ButterKnife lets one @OnClick tap through per frame: a static flag re-armed by a runnable posted to the main
     * looper, which is lost when a test ends before the looper runs it. Re-armed here for each test.
     */
    @Before
    public void rearmTaps() throws Exception {
        AppTestSupport.rearmTaps();
    }

    /**
     * Casts to TextView, so the id must name a TextView or a subclass such as EditText. An id
     * missing from the layout gives a NullPointerException.
     */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static int rows(Activity a) {
        // Advances the main looper by 100 ms of virtual time so that adapter changes posted by a
        // reply land before counting. This makes it usable as a polling condition inside await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) a.findViewById(R.id.recyview)).getAdapter().getItemCount();
    }

    public static View row(Activity a, int pos, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so pos must
        // be on screen after the idle, or this throws.
        return ((RecyclerView) a.findViewById(R.id.recyview)).findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    public static String rowText(Activity a, int pos, int id) {
        return ((TextView) row(a, pos, id)).getText().toString();
    }

    /** The view on screen showing exactly this text (dialogs and sheets are built without ids), or null. */
    public static View shown(View root, String text) {
        // findViewsWithText matches any containing text, ignoring case. Each hit is therefore
        // re-checked for exact equality and visibility, and the first visible exact match wins.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        }
        return null;
    }

    /** A tap on a control guarded by ButtonUtils' 500 ms double-tap check. */
    public static void tapLater(View v) throws InterruptedException {
        // 600 ms of wall-clock time passes the 500 ms window, so the tap is not dropped as a
        // double tap. Each call adds that delay to the test.
        Thread.sleep(600);
        v.performClick();
    }


    /** The Me tab of a returning user (agreement accepted), as the app opens it. */
    public static MainActivity meTab(String nickName) {
        // Must be stored before setup(), which runs the whole start-up sequence of MainActivity at
        // once.
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        // Returns only once the header shows the nickname the server holds for the logged-in
        // phone, meaning the user-info reply has been handled.
        AppTestSupport.await(() -> nickName.equals(text(main, R.id.tv_user_name)));
        return main;
    }

    /** Starts the screen the previous step asked for, with the intent it was asked with. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the oldest unread start, so each call consumes one. The
        // real intent is passed on so extras such as userId reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    @Test
    public void job22_ownHomepageFromMeHeader_articlesPageByPage() {
        AppTestSupport.login("13900002201");
        // Eleven articles are one more than the first page of ten, so loading more adds exactly
        // one row.
        for (int i = 1; i <= 11; i++) {
            String title = "违禁草稿" + i; // turned down by review, so no feed shows them
            call(cb -> API.ins().saveArticle("t", Base64.encodeToString("<p>正文</p>".getBytes(), Base64.NO_WRAP), "",
                    new ArrayList<>(), "", title, "1", cb));
        }
        MainActivity main = meTab("用户2201");
        main.findViewById(R.id.ll_person_page).performClick();
        ActivityController<PersonPageActivity> controller = next(main, PersonPageActivity.class);
        PersonPageActivity page = controller.get();
        AppTestSupport.await(() -> "用户2201".equals(text(page, R.id.tev_name)));
        // On your own homepage, the edit link shows and the follow block is gone. With no
        // introduction, the prompt text shows, and the medal count is zero.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lay_atten).getVisibility());
        assertEquals(page.getString(R.string.add_introduction), text(page, R.id.tev_introduction));
        assertEquals("悦居勋章0", text(page, R.id.tev_medalnum));
        // Rows run newest first, so the last article saved (number 11) is row 0.
        AppTestSupport.await(() -> rows(page) == 10);
        assertEquals("违禁草稿11", rowText(page, 0, R.id.tv_article_title));
        // a load-more the server fails stops the spinner over the rows shown; the next one asks for that page
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        // failNext fails only the next request whose path matches. The second load-more therefore
        // reaches the server, and getting row 11 shows the failure did not advance the page
        // number.
        AppTestSupport.failNext("user/articleList");
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore());
        assertEquals(10, rows(page));
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> rows(page) == 11);

        page.findViewById(R.id.lay_follow).performClick();
        // Only the intent is checked here; FollowActivity itself is not built.
        assertEquals(FollowActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // closing the own homepage announces no change of follow state
        EventBus.getDefault().register(this);
        // Pause, stop and destroy run in order, so anything posted while closing reaches posted
        // before the assertion.
        controller.pause().stop().destroy();
        assertTrue(posted.isEmpty());
    }

    @Test
    public void job22_otherHomepage_followInHisArticle_thenTheHomepageFollowButton() throws Exception {
        // The author's id is kept for the userId extra and the medal intent check.
        UserInfo author = AppTestSupport.login("13900002202");
        for (int i = 1; i <= 11; i++) {
            String title = "衣柜整理心得" + i;
            call(cb -> API.ins().saveArticle("t", Base64.encodeToString("<p>正文</p>".getBytes(), Base64.NO_WRAP), "",
                    new ArrayList<>(), "", title, "1", cb));
        }
        // Logging in again switches the signed-in user, so the author's page is opened as another
        // user's homepage.
        AppTestSupport.login("13900002203");
        // the profile fails first: the error view shows, the follow button waits for the profile, the medals open
        AppTestSupport.failNext("otherUser/userInfo");
        ActivityController<PersonPageActivity> controller = Robolectric.buildActivity(PersonPageActivity.class,
                new Intent().putExtra("userId", String.valueOf(author.getUserId()))).setup();
        PersonPageActivity page = controller.get();
        View screen = page.getWindow().getDecorView();
        AppTestSupport.await(() -> shown(screen, ERROR) != null);
        // This tap comes before the profile has loaded. Idling runs whatever it posted before the
        // next tap.
        tapLater(page.findViewById(R.id.lay_atten));
        shadowOf(Looper.getMainLooper()).idle();
        tapLater(page.findViewById(R.id.lay_medal));
        Intent medals = shadowOf(page).getNextStartedActivity();
        assertEquals(MyMedalActivity.class.getName(), medals.getComponent().getClassName());
        // The medals screen gets the author's id from the page's own extra, even though the
        // profile failed to load.
        assertEquals(String.valueOf(author.getUserId()), medals.getStringExtra("userId"));
        ((View) shown(screen, ERROR).getParent()).performClick();
        // Tapping the error view reloads both the profile and page 1: ten rows and the
        // not-followed state.
        AppTestSupport.await(() -> rows(page) == 10 && "关注".equals(text(page, R.id.tev_state)));
        SwipeToLoadLayout swipe = page.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> rows(page) == 11);
        ((RecyclerView) page.findViewById(R.id.recyview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Row 0 opens the article detail; following the author there must change the homepage
        // behind it.
        DetialActivity article = next(page, DetialActivity.class).get();
        AppTestSupport.await(() -> "关注".equals(text(article, R.id.tv_follow)));
        article.findViewById(R.id.tv_follow).performClick();
        AppTestSupport.await(() -> "已关注".equals(text(article, R.id.tv_follow)));
        // Lets the follow reply, and the homepage's reload that follows it, finish before the page
        // is read.
        AppTestSupport.settle();
        assertEquals("已关注", text(page, R.id.tev_state)); // the homepage reloaded its profile, and page 1 alone
        // Ten rows, not eleven: the second page loaded earlier is dropped by the reload.
        assertEquals(10, rows(page));
        assertEquals("用户2202", text(page, R.id.tev_name));
        // Spaced past the double-tap window, this tap turns the follow back off from the homepage
        // itself.
        tapLater(page.findViewById(R.id.lay_atten));
        AppTestSupport.await(() -> "关注".equals(text(page, R.id.tev_state)));

        // followed again and refreshed before leaving: closing still announces the follow
        tapLater(page.findViewById(R.id.lay_atten));
        AppTestSupport.await(() -> "已关注".equals(text(page, R.id.tev_state)));
        swipe.setRefreshing(true);
        AppTestSupport.settle();
        EventBus.getDefault().register(this);
        controller.pause().stop().destroy();
        // Passes if any event posted while closing has what 2024 and a Boolean TRUE message. Other
        // events may be posted alongside it.
        assertTrue(posted.stream().anyMatch(e -> e.what == 2024 && Boolean.TRUE.equals(e.mMessage)));
    }

    @Test
    public void job23_editProfileFromHomepage_newAvatarUploadedAndShown() throws Exception {
        // The user's id is kept for the avatar-name check at the end.
        UserInfo user = AppTestSupport.login("13900002301");
        MainActivity main = meTab("用户2301");
        main.findViewById(R.id.ll_person_page).performClick();
        PersonPageActivity page = next(main, PersonPageActivity.class).get();
        AppTestSupport.await(() -> "用户2301".equals(text(page, R.id.tev_name)));
        tapLater(page.findViewById(R.id.tv_edit));
        EditMsgActivity edit = next(page, EditMsgActivity.class).get();

        ((EditText) edit.findViewById(R.id.edit_name)).setText("收纳新人");
        edit.findViewById(R.id.ll_man).performClick();
        ((EditText) edit.findViewById(R.id.edit_introduction)).setText("爱收纳");
        // The counter shows the typed length over the 30 limit: three characters typed gives 3/30.
        assertEquals("自我介绍（3/30）", text(edit, R.id.tev_introductionnum));
        edit.findViewById(R.id.rl_birth).performClick();
        // Confirming without moving the picker keeps its starting value: today, for a profile with
        // no birthday, formatted yyyy-MM-dd.
        ShadowDialog.getLatestDialog().findViewById(R.id.tev_confirm).performClick();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(today, text(edit, R.id.tev_birthname));

        AppTestSupport.await(() -> { // the area list comes with the screen; the picker opens on what has arrived
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
            // Each poll reopens the picker and checks its first column. Opening too early shows an
            // empty list, so this repeats until the area reply has filled it.
            edit.findViewById(R.id.rl_city).performClick();
            return ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recy_city1)).getAdapter().getItemCount() > 0;
        });
        Dialog city = ShadowDialog.getLatestDialog();
        // The idles let each column's adapter fill before a row is picked: position 2 in the first
        // column, then position 1 in the third. The shown name joins all three parts with no
        // separator.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) city.findViewById(R.id.recy_city1)).findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) city.findViewById(R.id.recy_city3)).findViewHolderForAdapterPosition(1).itemView.performClick();
        city.findViewById(R.id.tv_sure).performClick();
        assertEquals("广东省广州市天河区", text(edit, R.id.tev_cityname));

        File jpg = new File(edit.getCacheDir(), "me.jpg");
        // These bytes are compared later with what the storage serves back, showing that the
        // upload sent this file unchanged.
        byte[] bytes = "a picture".getBytes();
        Files.write(jpg.toPath(), bytes);
        // the camera granted but storage refused: a prompt, not another request
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(edit.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.rl_header).performClick();
        // Robolectric doesn't call the result back on its own, so the test delivers it with the
        // permissions the screen last asked for, granting the first and denying the second.
        edit.onRequestPermissionsResult(1222, shadowOf(edit).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("请授予权限！", ShadowToast.getTextOfLatestToast());
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        // With both permissions granted, the tap opens the picture sheet directly instead of
        // asking again.
        edit.findViewById(R.id.rl_header).performClick();
        PopupWindow sheet = shadowOf(edit.getApplication()).getLatestPopupWindow();
        shown(sheet.getContentView(), "从相册选择").performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // receiveResult hands the file's Uri back to the pick as though the album had returned it.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));

        ((TopBar) edit.findViewById(R.id.topBar)).getTv_left_title().performClick();
        // The save uploads the picture and the profile. Once the success toast shows, the editor
        // is finishing, and both the homepage and the Me header show the new values.
        AppTestSupport.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(edit.isFinishing());
        assertEquals("收纳新人", text(page, R.id.tev_name));
        assertEquals("爱收纳", text(page, R.id.tev_introduction));
        AppTestSupport.await(() -> "收纳新人".equals(text(main, R.id.tv_user_name)));

        // Read straight from the server to check fields the screens don't show: gender 1 after
        // ll_man, the picked birthday, and the county.
        UserInformationInfo saved = new Gson().fromJson(call(cb -> API.ins().getUserInfo("t", cb)).toString(), UserInformationInfo.class);
        assertEquals(1, saved.getUserGender());
        assertEquals(today, saved.getBirthTime());
        assertEquals("天河区", saved.getCountyName());
        // the picture is stored under a name that holds this user's id, so another user's picture of that name has its own
        assertTrue(saved.getUserAvatar(), saved.getUserAvatar().contains("/liJiaAvatar" + user.getUserId() + "_"));
        try (InputStream in = new URL(saved.getUserAvatar()).openStream()) { // the picture as the storage serves it
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void job23_introLinkOpensEditor_prefilledProfile_nicknameLimit_saveWithoutNewPicture() throws Exception {
        AppTestSupport.login("13900002302");
        // Seeds the profile on the server with gender 2, a birthday and three area codes, so the
        // editor must prefill from what it loads.
        call(cb -> API.ins().getUpdateUserInfo("t", "用户2302", "", 2, "", "1990-05-01", "440000", "440100", "440106", cb));
        MainActivity main = meTab("用户2302");
        main.findViewById(R.id.ll_person_page).performClick();
        PersonPageActivity page = next(main, PersonPageActivity.class).get();
        AppTestSupport.await(() -> "用户2302".equals(text(page, R.id.tev_name)));
        // Waiting for the empty-list text too ensures the article-list reply was handled before
        // the page is left.
        AppTestSupport.await(() -> shown(page.getWindow().getDecorView(), "还没有发布任何文章") != null);
        TextView intro = page.findViewById(R.id.tev_introduction);
        ((Spanned) intro.getText()).getSpans(0, intro.length(), ClickableSpan.class)[0].onClick(intro);
        EditMsgActivity edit = next(page, EditMsgActivity.class).get();

        assertTrue(((RadioButton) edit.findViewById(R.id.ck_woman)).isChecked());
        // Tapping the option already selected leaves the pair unchanged; it does not toggle.
        edit.findViewById(R.id.ll_woman).performClick(); // the selected one: stays as it is
        assertTrue(((RadioButton) edit.findViewById(R.id.ck_woman)).isChecked());
        assertFalse(((RadioButton) edit.findViewById(R.id.ck_man)).isChecked());
        // The prefilled area joins its names with dashes, unlike the unseparated text shown right
        // after picking in the test above.
        assertEquals("广东省-广州市-天河区", text(edit, R.id.tev_cityname));
        assertEquals("自我介绍（0/30）", text(edit, R.id.tev_introductionnum));
        edit.findViewById(R.id.rl_birth).performClick(); // opens on the birthday held
        ShadowDialog.getLatestDialog().findViewById(R.id.tev_confirm).performClick();
        assertEquals("1990-05-01", text(edit, R.id.tev_birthname));

        EditText name = edit.findViewById(R.id.edit_name);
        TextView save = ((TopBar) edit.findViewById(R.id.topBar)).getTv_left_title();
        // Twelve characters are refused with a toast and the editor stays open; eleven pass. The
        // limit is therefore 11, inclusive.
        name.setText("一二三四五六七八九十一二");
        save.performClick();
        assertEquals("用户名不能超过11个字", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        name.setText("一二三四五六七八九十一");
        save.performClick();
        AppTestSupport.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("一二三四五六七八九十一", text(page, R.id.tev_name));
        AppTestSupport.await(() -> "一二三四五六七八九十一".equals(text(main, R.id.tv_user_name)));
        UserInformationInfo saved = new Gson().fromJson(call(cb -> API.ins().getUserInfo("t", cb)).toString(), UserInformationInfo.class);
        // Gender and county survive a save that changed only the nickname and uploaded no picture.
        assertEquals(2, saved.getUserGender());
        assertEquals("天河区", saved.getCountyName());
    }
}
