/*
 * Drives the article publishing screens end to end under Robolectric. Each test logs in, seeds
 * articles through the API where needed, and opens screens through show, next or open. It then
 * acts on them with tap, press, bridge, answer and pick, and checks both the views and the rows
 * the article list API returns. The editor's web page is played by hand: bridge calls methods of
 * its "lijia" JavaScript interface, and answer feeds JSON back to the callback of the last
 * showSetting() script. Every screen built is recorded in the static opened list and destroyed
 * after each test.
 */
package com.prirazo.declutterclient.activity.home;

import static com.prirazo.declutterclient.AppTestSupport.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.TopBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.DepotNoticeActivity;
import com.prirazo.declutterclient.activity.me.ReleaseActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.home.PublishInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 17-19: publishing an article, editing it, managing one's articles. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /** Screens the test opened, destroyed afterwards so that their EventBus subscriptions end with the test. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * AppTestSupport.settle runs before any screen is destroyed, so late replies still reach live
     * screens. Clearing the static list afterwards keeps the next test from destroying these
     * controllers a second time.
     */
    @After
    public void close() {
        AppTestSupport.settle();
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        opened.clear();
    }

    @Before
    public void grant() {
        // Camera and storage are granted before every test, so selectImg and the cover control go
        // straight to the picture sheet. The last test revokes them itself to reach the permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void job17_publishFromHome() throws Exception {
        AppTestSupport.login("13900001317");
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = show(MainActivity.class, null);
        ViewPager channels = main.findViewById(R.id.vpTags);
        // Waits for the channel pager's adapter to be set; the last check of the first article
        // reads the pager's current item.
        AppTestSupport.await(() -> channels.getAdapter() != null);
        tap(main.findViewById(R.id.ll_release));
        PublishArticlesActivity pub = next(main, PublishArticlesActivity.class);
        WebView web = pub.findViewById(R.id.webView);
        // The editor is a bundled asset page, not a remote one.
        assertEquals("file:///android_asset/release/index.html", shadowOf(web).getLastLoadedUrl());
        Object page = shadowOf(web).getJavascriptInterface("lijia");
        bridge(page, "selectImg");
        // pick answers the picture sheet that selectImg opened, and returns the exact bytes the
        // gallery reply carries.
        byte[] photo = pick(pub);
        AppTestSupport.await(() -> js(web).startsWith("javascript:chooseImagename("));
        // The editor uploads the picture and passes its address to chooseImagename('...'). The
        // regex keeps the text between the quotes, so javascript:chooseImagename('abc') gives abc,
        // and downloading that address must return the picked bytes.
        String url = js(web).replaceAll(".*\\('(.*)'\\)", "$1");
        assertArrayEquals(photo, download(url));
        // After inputArea("1"), the next-step button asks the page for its content;
        // editorNextStepAndDraftRules shows that nothing is evaluated without it.
        bridge(page, "inputArea", "1");
        tap(((TopBar) pub.findViewById(R.id.topBar)).getTv_left_title());
        answer(web, "{\"title\":\"清空台面\",\"html\":\"\\u003Cp>只留常用的\\u003C/p>\\u003Cp>\\u003Cimg src=\\\"" + url + "\\\">\\u003C/p>\",\"image\":\"\"}");

        EditArticlesActivity edit = next(pub, EditArticlesActivity.class);
        // press rather than tap: the cover control is guarded against taps closer than 500 ms.
        press(edit.findViewById(R.id.lay_noimg));
        byte[] cover = pick(edit);
        AppTestSupport.await(() -> edit.findViewById(R.id.lay_haveimg).isShown());
        press(edit.findViewById(R.id.relay_selectcategory));
        tapText(dialog(), "厨房整理");
        assertEquals("厨房整理", ((TextView) edit.findViewById(R.id.tev_category)).getText().toString());
        press(edit.findViewById(R.id.tev_addlabel));
        tapText(dialog(), "厨房");
        tapText(dialog(), "断舍离");
        tapText(dialog(), "衣柜");
        tapText(dialog(), "换季"); // a fourth: past the three the sheet takes, nothing more is selected
        // The counter shows how many more tags may be picked, 3 minus those chosen: three taps
        // leave 0, and the fourth changes nothing.
        assertEquals("0", ((TextView) dialog().findViewById(R.id.tv_add_label_num)).getText().toString());
        tap(dialog().findViewById(R.id.tv_sure));
        // The button text shows the chosen tags out of the limit of three.
        assertEquals("添加标签（3/3）", ((TextView) edit.findViewById(R.id.tev_addlabel)).getText().toString());
        press(edit.findViewById(R.id.tev_pulish));
        AppTestSupport.await(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pub.isFinishing());
        // After a successful publish the saved draft preference is emptied, so no draft survives
        // the article.
        assertEquals("", PreferenceHelper.getInstance().getString("Articleinformation"));
        // Publishing from Home ends with Home's pager on item 2.
        assertEquals(2, channels.getCurrentItem());

        // articleList with token "t", page 1 and size 10; get(0) is the newest article, since the
        // list comes newest first.
        JsonObject row = rows(call(c -> API.ins().articleList("t", 1, 10, c))).get(0).getAsJsonObject();
        assertEquals("清空台面", row.get("title").getAsString());
        assertEquals("<p>只留常用的</p><p><img src=\"" + url + "\"></p>", row.get("content").getAsString());
        // typeId "2" is the category picked from the sheet above.
        assertEquals("2", row.get("typeId").getAsString());
        assertEquals(3, row.getAsJsonArray("subRelationArticletags").size());
        // The cover is stored as an address whose download matches the cover bytes picked.
        assertArrayEquals(cover, download(row.get("coverHtml").getAsString()));
        DepotNoticeActivity notices = show(DepotNoticeActivity.class, null);
        // The notices screen loads on its own; waiting for the text covers its request.
        AppTestSupport.await(() -> withText(notices.getWindow().getDecorView(), "你的文章已审核通过") != null);

        // once more from Home, with no cover picked: the editor hands back no cover and the article goes out without one
        press(main.findViewById(R.id.ll_release));
        // press is needed here because the Home release button was last tapped less than 500 ms
        // ago.
        PublishArticlesActivity again = next(main, PublishArticlesActivity.class);
        WebView page2 = again.findViewById(R.id.webView);
        bridge(shadowOf(page2).getJavascriptInterface("lijia"), "inputArea", "1");
        tap(((TopBar) again.findViewById(R.id.topBar)).getTv_left_title());
        answer(page2, "{\"title\":\"玄关收纳\",\"html\":\"\\u003Cp>鞋子上架\\u003C/p>\",\"image\":\"\"}");
        EditArticlesActivity noCover = next(again, EditArticlesActivity.class);
        press(noCover.findViewById(R.id.relay_selectcategory));
        tapText(dialog(), "极简生活");
        press(noCover.findViewById(R.id.tev_pulish));
        AppTestSupport.await(noCover::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        row = rows(call(c -> API.ins().articleList("t", 1, 10, c))).get(0).getAsJsonObject();
        assertEquals("玄关收纳", row.get("title").getAsString());
        // With no cover picked, the editor hands back an empty image and the row stores an empty
        // coverHtml.
        assertEquals("", row.get("coverHtml").getAsString());
    }

    @Test
    public void job18_editFromReleaseRowMenu() throws Exception {
        AppTestSupport.login("13900001318");
        // typeId "1" and tag "11" give the editor its category name and its one tag.
        save("旧标题", "<p>旧正文</p>", "1", "11");
        ReleaseActivity release = show(ReleaseActivity.class, null);
        RecyclerView list = release.findViewById(R.id.swipe_target);
        AppTestSupport.await(() -> list.getChildCount() == 1);
        // The row's iv_delete control opens a menu dialog, not a deletion; tev_edit in that menu
        // opens the editor.
        tap(list.getChildAt(0).findViewById(R.id.iv_delete));
        tap(dialog().findViewById(R.id.tev_edit));
        PublishArticlesActivity pub = next(release, PublishArticlesActivity.class);
        WebView web = pub.findViewById(R.id.webView);
        tap(((TopBar) pub.findViewById(R.id.topBar)).getTv_left_title());
        answer(web, "{\"title\":\"新标题\",\"html\":\"\\u003Cp>新正文\\u003C/p>\",\"image\":\"\"}");

        EditArticlesActivity edit = next(pub, EditArticlesActivity.class);
        assertEquals("衣物收纳", ((TextView) edit.findViewById(R.id.tev_category)).getText().toString());
        // One tag carried over from the saved article: 1 of 3.
        assertEquals("添加标签（1/3）", ((TextView) edit.findViewById(R.id.tev_addlabel)).getText().toString());
        press(edit.findViewById(R.id.tev_pulish));
        AppTestSupport.await(edit::isFinishing);
        assertTrue(pub.isFinishing());
        // After publishing, the release list reloads and shows the new title.
        AppTestSupport.await(() -> withText(list, "新标题") != null);
        JsonObject row = rows(call(c -> API.ins().articleList("t", 1, 10, c))).get(0).getAsJsonObject();
        assertEquals("<p>新正文</p>", row.get("content").getAsString());
        // The tag is sent again unchanged, since the edit did not touch it.
        assertEquals("11", row.getAsJsonArray("subRelationArticletags").get(0).getAsJsonObject().get("tagId").getAsString());
    }

    @Test
    public void job19_myArticlesPagedWithBadgesAndDelete() throws Exception {
        AppTestSupport.login("13900001319");
        for (int i = 1; i <= 10; i++) {
            save("文章" + i, "<p>正文" + i + "</p>", "3", "14");
        }
        // Saved last, this article heads the list; the review refuses it, and only refused rows
        // show the audit label.
        save("代购好物", "<p>广告</p>", "3", "14");
        ReleaseActivity release = show(ReleaseActivity.class, null);
        RecyclerView list = release.findViewById(R.id.swipe_target);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        View refused = list.getChildAt(0);
        assertEquals("代购好物", ((TextView) refused.findViewById(R.id.tv_article_title)).getText().toString());
        assertEquals("未通过审核", ((TextView) refused.findViewById(R.id.tev_auditstatus)).getText().toString());
        assertFalse(list.getChildAt(1).findViewById(R.id.tev_auditstatus).isShown());
        SwipeToLoadLayout swipe = release.findViewById(R.id.swipeToLoadLayout);
        // failNext makes the next articleList request fail, so the load-more started below gets an
        // error.
        AppTestSupport.failNext(API.articleList);
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore()); // a failed page 2 stops its spinner and is asked for again
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers load-more again, and this time page 2 arrives.
        list.scrollBy(0, 100000);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 11);

        // row scrolls back to the top first, since the list sits at its end after loading more.
        tap(row(list, 0).findViewById(R.id.iv_delete));
        // tev_delect in the row menu does not delete at once; it opens a confirmation dialog.
        tap(dialog().findViewById(R.id.tev_delect));
        assertNotNull(withText(dialog().getWindow().getDecorView(), "确定删除这篇文章吗？"));
        tapText(dialog(), "确定");
        AppTestSupport.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getAdapter().getItemCount());
        // A page of 20 returns everything left on the server; "文章10" is now the newest.
        JsonArray left = rows(call(c -> API.ins().articleList("t", 1, 20, c)));
        assertEquals(10, left.size());
        assertEquals("文章10", left.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void job18_reviewNoticeRowsOpenTheEditor() {
        AppTestSupport.login("13900001328");
        save("违禁品清单", "<p>清单</p>", "4", "16");
        save("书房整理", "<p>书桌</p>", "4", "16");
        JsonArray mine = rows(call(c -> API.ins().articleList("t", 1, 10, c)));
        // mine is newest first, so index 1 is the first saved article; it is deleted here, and its
        // notice later answers with the deleted-article toast.
        call(c -> API.ins().deleteArticle("t", mine.get(1).getAsJsonObject().get("articleId").getAsString(), c));
        save("代购清单", "<p>清单</p>", "4", "16");
        DepotNoticeActivity notices = show(DepotNoticeActivity.class, null);
        RecyclerView list = notices.findViewById(R.id.recyview);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        tap(row(list, 1));
        assertNull(shadowOf(notices).getNextStartedActivity());
        tap(row(list, 2));
        assertEquals("该文章已删除", ShadowToast.getTextOfLatestToast());
        tap(row(list, 0));
        PublishArticlesActivity pub = next(notices, PublishArticlesActivity.class);
        PublishInfo info = (PublishInfo) pub.getIntent().getSerializableExtra("data");
        assertEquals("代购清单", info.getTitle());
        // The editor receives names, not ids: typeId "4" and tag "16" arrive as the category and
        // tag names.
        assertEquals("家居空间", info.getTypeName());
        assertEquals("书房", info.getSubRelationArticletags().get(0).getTagName());
    }

    @Test
    public void editorNextStepAndDraftRules() throws Exception {
        // Empties the draft before the first screen, so nothing is prefilled.
        PreferenceHelper.getInstance().putString("Articleinformation", "");
        PublishArticlesActivity pub = open("2", null);
        WebView web = pub.findViewById(R.id.webView);
        View next = ((TopBar) pub.findViewById(R.id.topBar)).getTv_left_title();
        tap(next);
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        bridge(shadowOf(web).getJavascriptInterface("lijia"), "inputArea", "1");
        // Each reply is followed by its toast: "null" is a page that returned nothing, then an
        // empty title, then an empty body.
        String[][] cases = {{"null", "请先输入内容"}, {"{\"title\":\"\",\"html\":\"x\"}", "标题不能为空"},
                {"{\"title\":\"t\",\"html\":\"\"}", "内容不能为空"}};
        for (String[] c : cases) {
            tap(next);
            answer(web, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused replies moved on to the next screen.
        assertNull(shadowOf(pub).getNextStartedActivity());

        View back = pub.findViewById(R.id.rl_back);
        tap(back);
        // Leaving with no content finishes the screen without asking about a draft.
        answer(web, "null");
        assertTrue(pub.isFinishing());
        String draft = "{\"title\":\"草稿\",\"html\":\"\\u003Cp>未完\\u003C/p>\"}";
        pub = open("2", null);
        tap(pub.findViewById(R.id.rl_back));
        answer(pub.findViewById(R.id.webView), draft);
        tapText(dialog(), "保留");
        // "保留" stores the page's reply text exactly as it came, escapes included.
        assertEquals(draft, PreferenceHelper.getInstance().getString("Articleinformation"));
        assertTrue(pub.isFinishing());

        pub = open("2", null);
        tap(((TopBar) pub.findViewById(R.id.topBar)).getTv_left_title());
        // Unlike the first open, where the draft was empty, this tap evaluates showSetting()
        // without any inputArea call.
        assertEquals("javascript:showSetting()", js(pub.findViewById(R.id.webView)));
        tap(pub.findViewById(R.id.rl_back));
        answer(pub.findViewById(R.id.webView), draft);
        tapText(dialog(), "不保留");
        // "不保留" empties the stored draft.
        assertEquals("", PreferenceHelper.getInstance().getString("Articleinformation"));

        // operationType "1" with an existing article: leaving runs no script and asks for
        // confirmation instead.
        pub = open("1", new PublishInfo());
        tap(pub.findViewById(R.id.rl_back));
        assertNull(shadowOf((WebView) pub.findViewById(R.id.webView)).getLastEvaluatedJavascript());
        tapText(dialog(), "取消");
        // "取消" keeps the screen open; only "继续" finishes it.
        assertFalse(pub.isFinishing());
        tap(pub.findViewById(R.id.rl_back));
        tapText(dialog(), "继续");
        assertTrue(pub.isFinishing());
    }

    @Test
    public void coverCategoryAndLabelRules() throws Exception {
        AppTestSupport.login("13900001338");
        PublishInfo content = new PublishInfo();
        content.setTitle("标题");
        content.setHtml("<p>正文</p>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditArticlesActivity.class)
                .putExtra("content", content).putExtra("operationType", "2");
        EditArticlesActivity edit = show(EditArticlesActivity.class, intent);
        press(edit.findViewById(R.id.tev_pulish));
        // With no category chosen, publish neither finishes nor opens any dialog.
        assertFalse(edit.isFinishing());
        assertNull(dialog());

        press(edit.findViewById(R.id.lay_noimg));
        pick(edit);
        AppTestSupport.await(() -> edit.findViewById(R.id.lay_haveimg).isShown());
        press(edit.findViewById(R.id.tev_delect));
        // Removing the cover brings back the empty cover control.
        assertTrue(edit.findViewById(R.id.lay_noimg).isShown());

        press(edit.findViewById(R.id.tev_addlabel));
        tapText(dialog(), "衣柜");
        tapText(dialog(), "换季");
        assertEquals("1", ((TextView) dialog().findViewById(R.id.tv_add_label_num)).getText().toString());
        tap(dialog().findViewById(R.id.tv_sure));
        RecyclerView labels = edit.findViewById(R.id.flay_label);
        // Lays out the label list so that its first child exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a chosen tag in the label list removes it, leaving one of the two.
        tap(labels.getChildAt(0));
        assertEquals("添加标签（1/3）", ((TextView) edit.findViewById(R.id.tev_addlabel)).getText().toString());

        press(edit.findViewById(R.id.relay_selectcategory));
        tapText(dialog(), "极简生活");
        press(edit.findViewById(R.id.tev_pulish));
        AppTestSupport.await(edit::isFinishing);
        JsonObject row = rows(call(c -> API.ins().articleList("t", 1, 10, c))).get(0).getAsJsonObject();
        assertEquals("", row.get("coverHtml").getAsString());
        // The removed cover and the removed tag are not sent: empty coverHtml and one tag.
        assertEquals(1, row.getAsJsonArray("subRelationArticletags").size());

        // the next article's category sheet, confirmed without a tap, keeps its empty category
        EditArticlesActivity another = show(EditArticlesActivity.class, intent);
        // Records whatever the new editor shows before any category is chosen.
        String none = ((TextView) another.findViewById(R.id.tev_category)).getText().toString();
        press(another.findViewById(R.id.relay_selectcategory));
        tap(dialog().findViewById(R.id.tv_sure));
        assertEquals(none, ((TextView) another.findViewById(R.id.tev_category)).getText().toString());
    }

    @Test
    public void emptyReleaseOffersToPublishAndPickingNeedsPermissions() throws Exception {
        AppTestSupport.login("13900001348");
        ReleaseActivity release = show(ReleaseActivity.class, null);
        AppTestSupport.await(() -> withText(release.getWindow().getDecorView(), "去发布") != null);
        tap(withText(release.getWindow().getDecorView(), "去发布"));
        ShadowActivity.IntentForResult started = shadowOf(release).getNextStartedActivityForResult();
        // The empty-list button starts the editor for a result with request code 100, as a new
        // article (operationType "2").
        assertEquals(100, started.requestCode);
        assertEquals("2", started.intent.getStringExtra("operationType"));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        PublishArticlesActivity pub = show(PublishArticlesActivity.class, started.intent);
        bridge(shadowOf((WebView) pub.findViewById(R.id.webView)).getJavascriptInterface("lijia"), "selectImg");
        // The camera is asked for first, before anything is picked.
        assertEquals(Manifest.permission.CAMERA, shadowOf(pub).getLastRequestedPermission().requestedPermissions[0]);
        // Answering the request as refused shows the grant prompt.
        pub.onRequestPermissionsResult(1222, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请授予权限！", ShadowToast.getTextOfLatestToast());

        // the camera granted but storage refused: the same prompt, not another request, in the editor and on the cover
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge(shadowOf((WebView) pub.findViewById(R.id.webView)).getJavascriptInterface("lijia"), "selectImg");
        answerStorageRefused(pub);
        assertEquals("请授予权限！", ShadowToast.getTextOfLatestToast());
        PublishInfo content = new PublishInfo();
        content.setTitle("标题");
        content.setHtml("<p>正文</p>");
        EditArticlesActivity edit = show(EditArticlesActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditArticlesActivity.class).putExtra("content", content).putExtra("operationType", "2"));
        press(edit.findViewById(R.id.lay_noimg));
        answerStorageRefused(edit);
        assertEquals("请授予权限！", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Answers the screen's request for camera and storage as the system does: the request ends, camera granted, storage refused. */
    private static void answerStorageRefused(Activity a) throws Exception {
        // Clears Activity's pending-request flag through reflection, as the system does once a
        // request is answered, so the screen's next request is not refused as a duplicate.
        Field pending = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
        pending.setAccessible(true);
        pending.setBoolean(a, false);
        // Reset so that the caller's toast check reads only what this answer causes.
        ShadowToast.reset();
        // The grant array matches by position the permissions the screen last asked for: the first
        // granted, the second refused.
        a.onRequestPermissionsResult(1222, shadowOf(a).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
    }

    private static void save(String title, String html, String typeId, String tag) {
        // The body is sent as UTF-8 Base64 without line breaks, with a single tag; the list API
        // returns it as plain markup.
        call(c -> API.ins().saveArticle("t", Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                "", Collections.singletonList(tag), "", title, typeId, c));
    }

    /** Runs one API call and returns its data, failing on any other code than 200. */

    private static JsonArray rows(String page) {
        // The text that call returns is parsed as a JSON object whose "rows" array holds the
        // page's entries.
        return JsonParser.parseString(page).getAsJsonObject().getAsJsonArray("rows");
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole stream, so stored images can be compared byte for byte with what was
        // picked.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Taps a control that ButtonUtils guards: a user's next tap comes later than its 500 ms. */
    static void press(View v) throws InterruptedException {
        // A real sleep of 10 ms past the guard's 500 ms, before the usual tap.
        Thread.sleep(510);
        tap(v);
    }

    static void tap(View v) {
        // Advances the main looper 600 ms so delayed work from earlier steps runs first; idling
        // after the click runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a method of the editor page's "lijia" bridge as the page's script does. */
    static void bridge(Object bridge, String name, String... args) throws Exception {
        // Every bridge method called here takes only strings, so the signature is one String per
        // argument.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(name, types);
        // setAccessible lets the call go through even when the bridge's class is not public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Bridge methods may post to the main thread; idling runs that work before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String js(WebView web) {
        // String.valueOf turns "nothing evaluated" into the text "null", so startsWith checks do
        // not fail on null.
        return String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
    }

    /** Hands the result of the last script the app ran (showSetting()) back as the WebView does: JSON text. */
    static void answer(WebView web, String json) {
        // An answer is only valid for showSetting(); any other last script fails the test here.
        assertEquals("javascript:showSetting()", js(web));
        // "null" as the value acts as a page script that returned nothing.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be claimed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(type, intent);
    }

    static <T extends Activity> T show(Class<T> type, Intent intent) {
        // Registered before setup, so a screen that fails while starting is still destroyed in
        // close.
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        // setup takes the screen through create, start, resume and visible.
        return c.setup().get();
    }

    static PublishArticlesActivity open(String operationType, PublishInfo data) {
        // data may be null, as for a new article.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishArticlesActivity.class)
                .putExtra("operationType", operationType).putExtra("data", data);
        return show(PublishArticlesActivity.class, intent);
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first binds the row; findViewHolderForAdapterPosition gives null for a
        // position that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog dialog() {
        // This is null when no dialog has been shown, which coverCategoryAndLabelRules relies on.
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses "从相册选择" in the picture sheet and answers as the gallery app does; returns the picture. */
    static byte[] pick(Activity a) {
        // The picture sheet is the application's latest popup; it must be showing before a choice
        // is tapped.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The text itself may carry no listener, so the tap goes to its nearest clickable
        // ancestor.
        tap(parentClickable(withText(popup.getContentView(), "从相册选择")));
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // nanoTime makes each picture's bytes and address unique, so a comparison never matches an
        // earlier pick.
        byte[] picture = ("JPEG " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // The content resolver hands these bytes to the app when it opens the address.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        // Delivers the gallery reply to the screen's onActivityResult.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        return picture;
    }

    static void tapText(Dialog d, String text) {
        tap(parentClickable(withText(d.getWindow().getDecorView(), text)));
    }

    static View parentClickable(View v) {
        // Climbs from a text to the nearest ancestor with a click listener, since rows often put
        // the listener on their container.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    static View withText(View v, String text) {
        // Depth first in child order: the first exact, shown match wins, and hidden views with the
        // same text are skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no shown view has the text, which lets await poll until it appears.
        return null;
    }
}
