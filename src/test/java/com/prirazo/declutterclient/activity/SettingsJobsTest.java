/*
 * Checks the settings screen reached from the Me tab's gear. Before each test, taps are rearmed
 * and MainActivity's permissions are granted; after it, settle drains outstanding replies. The
 * first test fills the three cache folders named in RT with known sizes, watches the size label,
 * clears them through the confirm dialog, then checks the version row and the two policy pages.
 * The second rewrites the seed file so a newer version is announced, and its finally block always
 * restores the original bytes.
 */
package com.prirazo.declutterclient.activity;

import static com.prirazo.declutterclient.activity.me.AddressJobsTest.inDialog;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.meTab;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.next;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.company.library.toolkit.utils.AppInfo;
import com.company.library.toolkit.view.TopBar;
import com.lzy.okhttputils.OkHttpUtils;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.RT;
import com.prirazo.declutterclient.activity.me.PersonPageJobsTest;
import com.prirazo.declutterclient.bean.PlatformDataInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Job 34: the settings screen from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Before
    public void rearmTaps() throws Exception {
        AppTestSupport.rearmTaps();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.permissionsList); // no prompts
    }

    /** Settings from the Me tab's gear, as the app opens it (storage permission granted). */
    public static SettingActivity settings(MainActivity main) {
        main.findViewById(R.id.iv_setting).performClick();
        // next picks up the SettingActivity that main started and builds it.
        return next(main, SettingActivity.class).get();
    }

    private static void idleNetwork() {
        // Waits until the client's dispatcher has no running or queued calls, meaning every
        // request, the version check included, has been answered.
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        AppTestSupport.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    private static String title(Activity a) {
        return ((TopBar) a.findViewById(R.id.topBar)).getTitle().getText().toString();
    }

    private static String page(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void job34_cacheSizeAndClearing_versionRow_policyPages() throws Exception {
        AppTestSupport.login("13900003401");
        MainActivity main = meTab("用户3401");
        // 1 MB + 512 KB + 256 KB = 1.75 MB, the label expected below, as long as the folders hold
        // nothing else.
        Files.write(Paths.get(RT.defaultImage, "a.jpg"), new byte[1024 * 1024]);
        Files.write(Paths.get(RT.defaultCache, "b"), new byte[512 * 1024]);
        Files.write(Paths.get(RT.compressImgs, "c.jpg"), new byte[256 * 1024]);
        SettingActivity set = settings(main);
        AppTestSupport.await(() -> "1.75 MB".equals(text(set, R.id.tv_cacheSize)));

        set.findViewById(R.id.rl_clearcache).performClick();
        inDialog(set.getString(R.string.action_confirm)).performClick();
        // Once cleared, the label shows "0MB" with no space, a different format from the filled
        // value.
        AppTestSupport.await(() -> "0MB".equals(text(set, R.id.tv_cacheSize)));
        inDialog("清除缓存成功");
        for (String dir : new String[]{RT.defaultImage, RT.defaultCache, RT.compressImgs}) {
            assertEquals(0, new File(dir).list().length);
        }

        // The version check must have been answered before the version row's state is checked.
        idleNetwork();
        // The label is "V" followed by the app version, and the update marker stays hidden.
        assertEquals("V" + AppInfo.getVersion(set), text(set, R.id.tv_version));
        assertEquals(View.GONE, set.findViewById(R.id.tv_update).getVisibility());
        set.findViewById(R.id.rl_version).performClick(); // no newer version: nothing opens
        assertNull(shadowOf(set).getNextStartedActivity());

        set.findViewById(R.id.rl_privacy).performClick();
        HomeWebActivity privacy = next(set, HomeWebActivity.class).get();
        assertEquals("示例应用隐私协议", title(privacy));
        assertEquals(API.privacy, page(privacy));
        set.findViewById(R.id.rl_agreement).performClick();
        HomeWebActivity agreement = next(set, HomeWebActivity.class).get();
        assertEquals("示例应用用户协议", title(agreement));
        assertEquals(API.agreement, page(agreement));
    }

    @Test
    public void versionRowOpensTheUpdatePromptWhenANewerVersionIsAnnounced() throws Exception {
        AppTestSupport.login("13900003402");
        // The path is relative to the working directory. The original bytes are kept so they can
        // be restored.
        Path seed = Paths.get("stubs", "server", "seed.json");
        byte[] original = Files.readAllBytes(seed);
        SettingActivity set;
        try {
            // replaceFirst sets the first versionType to 1, whatever digits it held and however
            // many spaces follow the colon.
            write(seed, new String(original, StandardCharsets.UTF_8).replaceFirst("\"versionType\": *\\d+", "\"versionType\": 1")
                    .getBytes(StandardCharsets.UTF_8));
            // The screen is built after the rewrite so its version request reads the new seed. The
            // await stays inside try so the seed is restored only after the reply has arrived.
            set = Robolectric.buildActivity(SettingActivity.class).setup().get();
            AppTestSupport.await(() -> set.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        } finally {
            write(seed, original);
        }
        // When a newer version is announced, the version label is hidden and the update marker is
        // shown.
        assertEquals(View.GONE, set.findViewById(R.id.tv_version).getVisibility());
        set.findViewById(R.id.rl_version).performClick();
        Intent prompt = shadowOf(set).getNextStartedActivity();
        // The prompt is SplashA, with the PlatformDataInfo passed under "data".
        assertEquals(SplashA.class.getName(), prompt.getComponent().getClassName());
        assertEquals(1, ((PlatformDataInfo) prompt.getSerializableExtra("data")).getVersionType());
    }

    private static void write(Path seed, byte[] bytes) throws Exception {
        // The temp file sits in the same directory so that ATOMIC_MOVE can replace the seed in one
        // step, and a reader never sees a half-written file.
        Path tmp = Files.createTempFile(seed.getParent(), "seed", ".tmp");
        Files.write(tmp, bytes);
        Files.move(tmp, seed, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
