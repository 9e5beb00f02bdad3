/*
 * Checks that the push alias follows the user. Login binds the user id, and logout, or storing a
 * null user, unbinds that same id; the test reads this from a debug logger set on PushManager.
 * Transmit and notification messages are fed to MyIntentService through deliver, which runs the
 * service in place. drainStarted empties the record of started activities so each check sees only
 * what comes after it. The last test checks that a launch with a payload or type extra leads on to
 * the message list, and a plain launch does not.
 */
package com.prirazo.declutterclient.service;

import static com.prirazo.declutterclient.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.company.library.toolkit.utils.PreferenceHelper;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.SettingActivity;
import com.prirazo.declutterclient.activity.SplashActivity;
import com.prirazo.declutterclient.activity.me.MessageCenterActivity;
import com.prirazo.declutterclient.activity.me.MsgListActivity;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 35: the push alias follows login and logout; messages and notification clicks reach the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * The application whose shadow records the activities started by the service and by the splash
     * screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void job35_loginBindsUserIdAlias_logoutUnbindsThatAlias() {
        List<String> pushLog = new ArrayList<>();
        // Every debug line from the push manager is appended to pushLog, and the checks read only
        // the last line.
        PushManager.getInstance().setDebugLogger(app, pushLog::add);
        UserInfo me = AppTestSupport.login("13900001801");
        // The trailing space in the prefix stops an id such as 12 from also matching 123.
        assertTrue(pushLog.get(pushLog.size() - 1).startsWith("bindAlias " + me.getUserId() + " "));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_logout).performClick();
        // The confirm button is found by its string resource text inside the latest dialog.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.action_confirm)).performClick();
        // before the mend the empty user's id was bound: "bindAlias 0"
        assertTrue(pushLog.get(pushLog.size() - 1).startsWith("unBindAlias " + me.getUserId() + " "));

        // a sign-in reply without a user ("null" data) clears the stored user the same way
        AppTestSupport.login("13900001801");
        // Storing a null user after a login must unbind the previous id. The stored user that
        // remains then has id 0.
        UserConfig.setUser(null);
        assertTrue(pushLog.get(pushLog.size() - 1).startsWith("unBindAlias " + me.getUserId() + " "));
        assertEquals(0, UserConfig.getUser().getUserId());
    }

    @Test
    public void job35_messageLightsBadge_clickOpensMessageCentreOnce_orMainAndListWhenAppIsClosed() {
        AppTestSupport.startServer();
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.await(() -> true);
        View badge = c.get().findViewById(R.id.img_newmsg);
        assertEquals(View.GONE, badge.getVisibility());
        // The transmit payload is JSON encoded as UTF-8 bytes, with false passed as the clicked
        // flag.
        deliver(new GTTransmitMessage("{\"title\":\"新消息\"}".getBytes(StandardCharsets.UTF_8)), false);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // arrived only: nothing opens; clicked: the message centre, once (the app's 5000 handler opens it)
        drainStarted();
        deliver(new GTNotificationMessage("m1"), false);
        assertNull(shadowOf(app).getNextStartedActivity());
        deliver(new GTNotificationMessage("m1"), true);
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A second read returning null proves that the click started only one activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // app closed: the main screen in a new task with the message list over it (threw before the mend)
        AppTestSupport.settle();
        // Pending replies are settled before the activity is taken down, so none of them reach a
        // destroyed screen.
        c.pause().stop().destroy();
        drainStarted();
        deliver(new GTNotificationMessage("m2"), true);
        assertEquals(MsgListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent first = shadowOf(app).getNextStartedActivity(); // Robolectric hands the newest first
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());
        // The main screen must carry FLAG_ACTIVITY_NEW_TASK, checked by masking the intent's
        // flags.
        assertTrue((first.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void job35_launchWithPayloadOrTypeOpensMessageList_plainLaunchDoesNot() {
        AppTestSupport.startServer();
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        Intent push = new Intent(app, SplashActivity.class).putExtra("payload", "{\"msg\":1}");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("{\"msg\":1}", main.getStringExtra("payload"));
        Intent[] launches = {main, new Intent(app, MainActivity.class).putExtra("type", "2"), new Intent(app, MainActivity.class)};
        for (int i = 0; i < launches.length; i++) {
            drainStarted();
            Robolectric.buildActivity(MainActivity.class, launches[i]).setup();
            boolean list = false;
            // Reads every started intent until none are left, and records whether any of them
            // targets MsgListActivity. Intents with no component are guarded against.
            for (Intent s; (s = shadowOf(app).getNextStartedActivity()) != null; ) {
                list |= s.getComponent() != null && MsgListActivity.class.getName().equals(s.getComponent().getClassName());
            }
            assertEquals("launch " + i, i < 2, list);
        }
    }

    /** Hands the message to MyIntentService as the push SDK does (GTIntentService reads the extras). */
    private void deliver(Serializable message, boolean clicked) {
        // The message goes in as a Serializable "message" extra, next to a boolean "clicked"
        // extra.
        Intent intent = new Intent(app, MyIntentService.class).putExtra("message", message).putExtra("clicked", clicked);
        // create and handleIntent run the service's intent handling on the test thread, so its
        // effects are there once the call returns.
        Robolectric.buildIntentService(MyIntentService.class, intent).create().handleIntent();
        AppTestSupport.await(() -> true);
    }

    private void drainStarted() {
        // The loop body is empty; getNextStartedActivity removes one entry per call until it
        // returns null.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

}
