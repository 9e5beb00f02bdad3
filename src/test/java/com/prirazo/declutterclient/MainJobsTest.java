/*
 * Drives the app's first screens through Robolectric against StandinServer. It covers the splash
 * and user agreement on a first and a later start, the version check that opens the SplashA update
 * screen, and the main tabs with their EventBus codes and back-to-exit rule. It also covers the
 * permission and notification prompts. open() records every controller so tearDown can let pending
 * requests settle before destroying the screens. updatePrompt rewrites the server's seed file to
 * choose a version type and always restores it.
 */
package com.prirazo.declutterclient;

import static com.prirazo.declutterclient.AppTestSupport.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.company.library.toolkit.dialog.TipDialog;
import com.company.library.toolkit.eventbus.MessageEvent;
import com.company.library.toolkit.utils.PreferenceHelper;
import com.company.library.toolkit.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.prirazo.declutterclient.activity.SplashA;
import com.prirazo.declutterclient.activity.SplashActivity;
import com.prirazo.declutterclient.bean.PlatformDataInfo;
import com.prirazo.declutterclient.constant.AppConstants;
import com.prirazo.declutterclient.widget.UserAgreementDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1–3: the start and the user agreement, the version check and update, the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * The path is relative to the working directory. updatePrompt edits its versionType to change
     * what the version check is told.
     */
    private static final Path SEED = Paths.get("stubs", "server", "seed.json");
    /**
     * Each controller opened by open(); tearDown pauses, stops and destroys them in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * EventBus codes received by this test. They are cleared before each tab tap, so codes.get(0)
     * is the first code that tap posted.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // Registering here and unregistering in tearDown keeps one test's instance from receiving
        // the events of a later test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Settling comes first, so no reply is handled by a destroyed screen or carried into the
        // next test.
        AppTestSupport.settle();
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        codes.add(event.what);
    }

    @Test
    public void firstStartAsksAgreementOverHomeAcceptSetsUpTheAppAndSecondStartSkipsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher's intent for the app, so the splash starts as it would from the home
        // screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = open(SplashActivity.class, launch);
        // Advancing looper time by 2 s lets the splash's delayed work run. Exactly one activity,
        // MainActivity, is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertEquals("1.0", PreferenceHelper.getInstance().getString("VersionName", ""));

        MainActivity main = open(MainActivity.class, next);
        assertSame(main, MainActivity.getInstance());
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog && agreement.isShowing());
        // Accepting stores "1" under UserAgreement and goes straight on to request
        // MainActivity.permissionsList.
        agreement.findViewById(R.id.tev_agree).performClick();
        assertEquals("1", PreferenceHelper.getInstance().getString("UserAgreement", ""));
        assertArrayEquals(MainActivity.permissionsList, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // the SDK set-up ends with the WeChat registration and its refresh receiver
        AppTestSupport.await(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));
        // texts() collects only TextViews that are shown, so the home tab's entries count only
        // once they are actually on screen.
        AppTestSupport.await(() -> texts(main.getWindow().getDecorView()).containsAll(List.of("推荐", "衣物收纳", "家居空间", "衣柜收纳的五个步骤")));
        assertTrue(main.findViewById(R.id.banner_view).isShown());

        open(MainActivity.class, new Intent(app, MainActivity.class));
        // The second MainActivity finds the agreement stored, so the first UserAgreementDialog
        // stays the only one shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UserAgreementDialog).count());

        // each screen's WeChat receiver goes with the screen, and so does the instance it handed out
        AppTestSupport.await(() -> wxReceivers(app) == 2);
        // Destroying both screens must unregister both receivers, taking the count from 2 to 0 and
        // clearing the static instance.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Cleared so tearDown does not destroy these controllers a second time.
        opened.clear();
        assertEquals(0, wxReceivers(app));
        assertNull(MainActivity.getInstance());
    }

    private static long wxReceivers(Application app) {
        // Counts receivers whose filter holds the WeChat refresh action, one per MainActivity that
        // registered.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")).count();
    }

    @Test
    public void splashIgnoresBackAndClosesAtOnceWhenBroughtToFront() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = open(SplashActivity.class, launch);
        // The splash swallows back, so it stays open.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());

        // A launch flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes this second splash during
        // setup, before its delay could start anything.
        SplashActivity again = open(SplashActivity.class, new Intent(launch).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertTrue(again.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // only the first splash goes on to MainActivity
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void rejectingTheAgreementClosesTheApp() {
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Rejecting finishes MainActivity, stores nothing under UserAgreement and requests no
        // permissions.
        ShadowDialog.getLatestDialog().findViewById(R.id.tev_reject).performClick();
        assertTrue(main.isFinishing());
        assertEquals("", PreferenceHelper.getInstance().getString("UserAgreement", ""));
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void tabsSwitchThePagerAndPostTheirCodesBadgeFollows5003BackTwiceExits() {
        AppTestSupport.login("13900009001");
        MainActivity main = agreedMain();
        View badge = main.findViewById(R.id.img_newmsg);
        // The 5003 event carries a count as text: "1" and "2" show the badge and "0" hides it.
        EventBus.getDefault().post(new MessageEvent(5003, "1"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        EventBus.getDefault().post(new MessageEvent(5003, "2"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        EventBus.getDefault().post(new MessageEvent(5003, "0"));
        assertEquals(View.GONE, badge.getVisibility());

        NoScrollViewPager pager = main.findViewById(R.id.id_main_view_page);
        // Each row gives the view to tap, the pager page and tab index expected, and the first
        // EventBus code expected. Both rb_me and flay_me lead to page 3 with 3002, and home is
        // tapped twice to show it posts 3008 again.
        int[][] taps = {{R.id.rb_service, 1, 3006}, {R.id.rb_Collection, 2, 3000}, {R.id.rb_home, 0, 3008},
                {R.id.flay_me, 3, 3002}, {R.id.rb_home, 0, 3008}, {R.id.rb_me, 3, 3002}};
        for (int[] tap : taps) {
            codes.clear();
            main.findViewById(tap[0]).performClick();
            // Idling delivers anything the tap posted to the looper before the pager and codes are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tap[1], pager.getCurrentItem());
            assertEquals(tap[1], main.currentTab);
            assertEquals(Integer.valueOf(tap[2]), codes.get(0));
        }
        // After the last tap only rb_me is checked, so the radio state follows the taps and not
        // just the pager.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_me)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());

        // The first back press only shows the toast naming the app; a second press soon after
        // finishes the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressesMoreThan2sApartOnlyPromptAgain() throws InterruptedException {
        MainActivity main = agreedMain();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // the code times the presses by System.currentTimeMillis(), which Robolectric's clock does not move
        Thread.sleep(2100);
        // Resetting makes the assertion read the toast of the second press, not the one left from
        // the first.
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出" + main.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateCannotBeClosedAndAFileThatIsNotThisAppIsDeletedAndThePromptShownAgain() throws Exception {
        // Granting first lets the update screen go straight to the download without asking.
        grantPermissions();
        Intent prompt = updatePrompt(2);
        SplashA update = open(SplashA.class, prompt);
        // Version type 2 shows the prompt with close hidden, and back is ignored, so the screen
        // can't be left.
        assertEquals("v1.0.0", ((TextView) update.findViewById(R.id.tev_vesionname)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化发布体验", ((TextView) update.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.tev_close).getVisibility());
        update.onBackPressed();
        assertFalse(update.isFinishing());

        View prompted = update.findViewById(R.id.lay_up);
        // Tapping update swaps the prompt lay_up for the progress panel lay_jindu.
        update.findViewById(R.id.btn_update).performClick();
        assertEquals(View.GONE, prompted.getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.lay_jindu).getVisibility());
        // the stand-in serves a zip that is no app: the check refuses it
        AppTestSupport.await(() -> prompted.getVisibility() == View.VISIBLE);
        // The download ran to 100 %, and only then was the file refused, deleted from lijia/ under
        // external storage, and the prompt shown again.
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.progressBarHorizontal)).getProgress());
        assertEquals("100%", ((TextView) update.findViewById(R.id.tev_progressnum)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.lay_jindu).getVisibility());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "lijia/" + AppConstants.APK_NAME).exists());
        assertFalse(update.isFinishing());
    }

    @Test
    public void versionType0ShowsNothingAnd1OpensAPromptThatClosesAlsoAfterAFailedDownload() throws Exception {
        grantPermissions();
        // Version type 0 starts no SplashA at all.
        assertNull(updatePrompt(0));
        Intent prompt = updatePrompt(1);
        // served from an address the server does not have, the download fails
        JsonObject data = new Gson().toJsonTree(prompt.getSerializableExtra("data")).getAsJsonObject();
        data.addProperty("downloadUrl", data.get("downloadUrl").getAsString().replace("app.apk", "gone.apk"));
        SplashA update = open(SplashA.class, prompt.putExtra("data", new Gson().fromJson(data, PlatformDataInfo.class)));
        assertEquals("v1.0.0", ((TextView) update.findViewById(R.id.tev_vesionname)).getText().toString());
        // an interrupted permission request brings no results and changes nothing
        update.onRequestPermissionsResult(146, new String[0], new int[0]);
        // The empty result starts no activity.
        assertNull(shadowOf(update).getNextStartedActivity());

        View prompted = update.findViewById(R.id.lay_up);
        update.findViewById(R.id.btn_update).performClick();
        assertEquals(View.GONE, prompted.getVisibility());
        AppTestSupport.await(() -> prompted.getVisibility() == View.VISIBLE);
        // For version type 1, a failed download brings the prompt back without progress and with
        // close visible, and closing finishes the screen.
        assertEquals(View.GONE, update.findViewById(R.id.lay_jindu).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tev_close).getVisibility());
        update.findViewById(R.id.tev_close).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void deniedPermissionsAreRememberedAndNotAskedForAgain() {
        MainActivity main = agreedMain();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every permission MainActivity asked for at start is answered as denied, with request
        // code 1.
        main.onRequestPermissionsResult(1, asked, denied);
        assertEquals("您拒绝了所需要的相关权限!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", PreferenceHelper.getInstance().getString("UserPermissions", ""));
        // With "1" stored under UserPermissions, a newly opened MainActivity requests nothing.
        assertNull(shadowOf(agreedMain()).getLastRequestedPermission());
    }

    @Test
    public void withNotificationsOffThePromptLeadsToTheirSettings() {
        grantPermissions();
        Context app = RuntimeEnvironment.getApplication();
        // With notifications switched off in the shadow NotificationManager, opening MainActivity
        // shows a TipDialog.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity main = agreedMain();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof TipDialog && tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("“莉家生活”想给您发送通知"));
        // find locates the button by its text. Tapping it closes the dialog and opens the app's
        // notification settings, with the package given as EXTRA_APP_PACKAGE.
        find(tip.getWindow().getDecorView(), "允许").performClick();
        assertFalse(tip.isShowing());
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and becoming visible. The
        // controller is recorded for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** MainActivity opened as SplashActivity opens it, the agreement accepted on an earlier start. */
    private MainActivity agreedMain() {
        // Storing "1" first skips the agreement dialog, matching the state after an accepted
        // earlier start.
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static void grantPermissions() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Granting only marks permission checks as passed; the screens still record their own
        // requests.
        app.grantPermissions(MainActivity.permissionsList);
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Starts MainActivity while the stand-in's seed.json announces the given version type, waits for its
     * platformData reply and returns the SplashA it opened (null if none), the seed file restored.
     */
    private Intent updatePrompt(int versionType) throws Exception {
        // The original bytes are kept for the finally block, so a failing assertion never leaves
        // the changed seed for later tests.
        byte[] seed = Files.readAllBytes(SEED);
        // The pattern takes any spaces and digits after the key, and only the first match is
        // replaced. For example, "versionType": 2 becomes "versionType": 0 when versionType is 0.
        write(new String(seed, StandardCharsets.UTF_8).replaceFirst("\"versionType\": *\\d+", "\"versionType\": " + versionType)
                .getBytes(StandardCharsets.UTF_8));
        try {
            MainActivity main = agreedMain();
            okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            // Waits until the okhttputils client has no call running or queued, then checks
            // whether SplashA was started.
            AppTestSupport.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            Intent started = shadowOf(main).getNextStartedActivity();
            // Any activity started must be SplashA; null means no prompt was opened.
            if (started != null) {
                assertEquals(SplashA.class.getName(), started.getComponent().getClassName());
            }
            return started;
        } finally {
            write(seed);
        }
    }

    private static void write(byte[] bytes) throws Exception {
        // The temporary file sits in the same directory, so the move can be atomic and a reader of
        // seed.json never sees a half-written file.
        Path tmp = Files.createTempFile(SEED.getParent(), "seed", ".tmp");
        Files.write(tmp, bytes);
        Files.move(tmp, SEED, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown also checks the ancestors, so text under a hidden parent is left out even though
        // the recursion still descends into it.
        if (view.isShown() && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

}
