/*
 * Drives the app's login flows end to end under Robolectric. Each test taps real screens, picks up
 * the intents the app starts and builds the next screen from each one, then checks toasts, the
 * user stored in UserConfig and whether screens are finishing. Every screen built through build is
 * recorded in opened so the @After hook can tear them all down. Reading Robolectric's list of
 * started intents removes them, so open and started must follow the order in which the app
 * launches screens, and an intent that is read and skipped is lost. The last test feeds reply
 * bodies straight into a StringResponseCallback subclass to check how session codes clear the user
 * and reopen login.
 */
package com.prirazo.declutterclient.activity;

import static com.prirazo.declutterclient.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.home.PublishArticlesActivity;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.apiutils.networkutil.StringResponseCallback;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.fragment.MeFragment;
import com.prirazo.declutterclient.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import standin.server.StandinServer;

/** Jobs 5–8: one-click login falling back to SMS, SMS login, WeChat and phone binding, session end and logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Controllers of every screen built in this test, in build order. closeScreens walks the list
     * backwards so later screens close before the screens that opened them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Screens and their EventBus subscriptions outlive a test in the sandbox; close them as Android would. */
    @After
    public void closeScreens() {
        // Settling first lets replies still in flight reach live screens rather than destroyed
        // ones.
        AppTestSupport.settle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Pause, stop and destroy follow the lifecycle order. A controller that a test
            // destroys itself must be removed from the list first, as job5and6 does, or it would
            // be destroyed twice.
            opened.get(i).pause().stop().destroy();
        }
    }

    /**
     * setup runs create, start and resume, so the returned activity has its views inflated before
     * any tap.
     */
    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the next screen of that class the app started (Robolectric keeps one list of started intents). */
    private <T extends Activity> T open(Class<T> cls) {
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] i = {null};
        // Each failed poll has already consumed the intents of other classes seen so far, so they
        // cannot be matched later.
        AppTestSupport.await(() -> (i[0] = started(cls)) != null);
        return build(cls, i[0]);
    }

    private static Intent started(Class<?> cls) {
        // getNextStartedActivity removes and returns the oldest started intent, and returns null
        // once none are left, so intents of other classes are dropped on the way.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // Intents without a component are skipped.
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        // Returns null when the list runs out without a match, and callers assert that null to
        // prove a screen was not started.
        return null;
    }

    /**
     * Type "1" is the value the publish gate passes, as job5and6 asserts.
     */
    private static Intent codeLoginIntent(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), CodeLoginActivity.class).putExtra("type", type);
    }

    private MainActivity main() {
        AppTestSupport.startServer();
        // The value is stored before MainActivity is built so it is in place while the screen
        // starts.
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = build(MainActivity.class, null);
        // A condition that is already true makes await a single round of waiting, which lets
        // startup work posted during setup run before the caller taps.
        AppTestSupport.await(() -> true);
        return main;
    }

    /** Types the code into the VerifyCodeView's field, as the user's keyboard does. */
    private static void typeCode(SendCodeLoginActivity send, String code) {
        ((EditText) ((ViewGroup) send.findViewById(R.id.verify_code_view)).getChildAt(1)).setText(code);
    }

    /**
     * Fills the phone, checks the agreement box and taps send. job6 shows that with the box
     * unchecked the tap only toasts and no code is sent.
     */
    private static void askCode(CodeLoginActivity code, String phone) {
        ((EditText) code.findViewById(R.id.edit_phone_view)).setText(phone);
        ((CheckBox) code.findViewById(R.id.ck_rb)).setChecked(true);
        code.findViewById(R.id.tv_sendCode).performClick();
    }

    /**
     * reset clears the last toast so the await cannot pass on a toast from an earlier step. The
     * method returns the latest toast once one appears.
     */
    private static String toastAfter(Runnable tap) {
        ShadowToast.reset();
        tap.run();
        AppTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** Answers the latest confirm dialog, checking it asks the question. */
    private static void confirm(String question) {
        // The decor view holds the dialog's whole layout, so find can reach both the message and
        // the buttons by their text.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(root, question) != null);
        find(root, RuntimeEnvironment.getApplication().getString(R.string.action_confirm)).performClick();
        // Idling runs the work the click posted, so the caller can check state right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job5and6_publishGate_oneClickFallsBackToSms_loginOpensPublish() {
        MainActivity main = main();
        main.findViewById(R.id.ll_release).performClick();
        // SelectLoginActivity itself starts CodeLoginActivity with type "1" and finishes, as the
        // next asserts check.
        SelectLoginActivity select = open(SelectLoginActivity.class);
        CodeLoginActivity code = open(CodeLoginActivity.class);
        assertEquals("1", code.getIntent().getStringExtra("type"));
        assertTrue(select.isFinishing());
        // No second CodeLoginActivity is queued, so the fallback fired only once.
        assertNull(started(CodeLoginActivity.class));
        // closing the choice screen ends the thread that asked for the one-click token
        ActivityController<?> closed = opened.stream().filter(c -> c.get() == select).findFirst().get();
        closed.pause().stop().destroy();
        opened.remove(closed);
        // Polls the stacks of all live threads until no frame belongs to SelectLoginActivity or to
        // a nested class (their names start with the outer name), so that thread cannot act later
        // in the test.
        AppTestSupport.await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(SelectLoginActivity.class.getName())));
        askCode(code, "13900001001");
        SendCodeLoginActivity send = open(SendCodeLoginActivity.class);
        assertTrue(code.isFinishing());
        assertEquals("13900001001", text(send.getWindow().getDecorView(), R.id.tv_code_phone));
        // lastSmsCode reads the code the server issued for this phone. Entering it logs in with no
        // further tap.
        typeCode(send, StandinServer.lastSmsCode("13900001001"));
        // Login ends by starting the publish screen that the gate was guarding.
        AppTestSupport.await(() -> started(PublishArticlesActivity.class) != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900001001", UserConfig.getUser().getMobile());
        assertTrue(send.isFinishing());
    }

    @Test
    public void job6_phoneRules_agreementEmptyTooLongAndServerRefusal() {
        AppTestSupport.startServer();
        CodeLoginActivity code = build(CodeLoginActivity.class, codeLoginIntent("1"));
        View send = code.findViewById(R.id.tv_sendCode);
        EditText phone = code.findViewById(R.id.edit_phone_view);
        // The send button stays disabled while the phone field is empty and is enabled once text
        // is entered.
        assertFalse(send.isEnabled());
        phone.setText("13900001002");
        assertTrue(send.isEnabled());
        // With the agreement unchecked, the tap answers with the custom_toast string.
        assertEquals(code.getString(R.string.custom_toast), toastAfter(send::performClick));
        ((CheckBox) code.findViewById(R.id.ck_rb)).setChecked(true);
        // A 12-digit and a 10-digit number get two different toasts. Neither reaches the send
        // screen, and the code screen stays open.
        phone.setText("139000010021");
        assertEquals("手机号不正确", toastAfter(send::performClick));
        phone.setText("1390000100");
        assertEquals("手机号码格式不正确", toastAfter(send::performClick));
        assertNull(started(SendCodeLoginActivity.class));
        assertFalse(code.isFinishing());
    }

    @Test
    public void job6_wrongCodeGetsServerMsg_resendAfterCountdown_thenLogsIn() {
        AppTestSupport.startServer();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SendCodeLoginActivity.class)
                .putExtra("moblie", "13900001003").putExtra("type", "1");
        SendCodeLoginActivity send = build(SendCodeLoginActivity.class, i);
        TextView resend = send.findViewById(R.id.verification_code_view);
        // With no WeChat app installed in the sandbox, the WeChat button only toasts.
        assertEquals("没有安装微信", toastAfter(() -> send.findViewById(R.id.ll_wxLogin).performClick()));
        // A wrong code shows the server's message as a toast and stores no user, so userId stays
        // 0.
        assertEquals("验证码错误或已过期", toastAfter(() -> typeCode(send, "000000")));
        assertEquals(0, UserConfig.getUser().getUserId());
        // Resend is unclickable during the countdown. idleFor advances the main looper's clock by
        // 60 s so the countdown completes.
        assertFalse(resend.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", resend.getText().toString());
        assertTrue(resend.isClickable());
        String before = StandinServer.lastSmsCode("13900001003");
        resend.performClick();
        // Waiting for a different code from the server proves that the resend request went out.
        AppTestSupport.await(() -> !Objects.equals(before, StandinServer.lastSmsCode("13900001003")));
        assertFalse(resend.isClickable());
        typeCode(send, "");
        typeCode(send, StandinServer.lastSmsCode("13900001003"));
        AppTestSupport.await(send::isFinishing);
        assertEquals("13900001003", UserConfig.getUser().getMobile());
    }

    @Test
    public void job7_wechatLoginWithoutPhoneBindsOne_thenTheSameWechatSignsIn() {
        AppTestSupport.startServer();
        CodeLoginActivity login = build(CodeLoginActivity.class, codeLoginIntent("1"));
        // On the code screen the WeChat tap also finishes the screen.
        assertEquals("没有安装微信", toastAfter(() -> login.findViewById(R.id.ll_wxLogin).performClick()));
        assertTrue(login.isFinishing());

        // WeChat's answer for an account that no user has yet: the phone is bound with its union id
        AppTestSupport.answerFromWeChat("wx-1004");
        // A WeChat answer for an unbound account opens CodeLoginActivity in bind mode, with a
        // changed title and the WeChat row hidden. INVISIBLE keeps the row's layout space.
        CodeLoginActivity bind = open(CodeLoginActivity.class);
        assertEquals("绑定手机号码", text(bind.getWindow().getDecorView(), R.id.tev_title));
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.ll_wxLogin).getVisibility());
        askCode(bind, "13900001004");
        SendCodeLoginActivity send = open(SendCodeLoginActivity.class);
        assertEquals("绑定手机号码", text(send.getWindow().getDecorView(), R.id.tev_title));
        assertEquals(View.INVISIBLE, send.findViewById(R.id.ll_wxLogin).getVisibility());
        typeCode(send, StandinServer.lastSmsCode("13900001004"));
        AppTestSupport.await(send::isFinishing);
        int userId = UserConfig.getUser().getUserId();
        assertNotEquals(0, userId);
        // The server stores the union id as "wx-union-" followed by the WeChat code it was given.
        assertEquals("wx-union-wx-1004", UserConfig.getUser().getWeixinUnionid());

        // signed out, the same WeChat account signs in at once and ends as the SMS login does: the gate's screen opens
        UserConfig.setUser(new UserInfo());
        // main() starts the server and builds MainActivity again, so the release tap passes
        // through the gate while signed out.
        main().findViewById(R.id.ll_release).performClick();
        // answerFromWeChat returns the WXEntryActivity that received the answer, and that screen
        // finishes after signing in.
        WXEntryActivity entry = AppTestSupport.answerFromWeChat("wx-1004");
        AppTestSupport.await(() -> started(PublishArticlesActivity.class) != null);
        assertTrue(entry.isFinishing());
        // The same userId shows that the bound account was found rather than a new one created.
        assertEquals(userId, UserConfig.getUser().getUserId());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job8_settingsLogoutAndCancellation_meTabLoggedOut() {
        // The user is stored before MainActivity is built, so the Me tab loads that profile.
        AppTestSupport.login("13900001005");
        // Granting the permissions MeFragment lists keeps permission prompts out of the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MeFragment.permissionsList);
        MainActivity main = main();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.rb_me).performClick();
        AppTestSupport.await(() -> "用户1005".equals(text(root, R.id.tv_user_name)));

        root.findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.tv_logout).performClick();
        // Logout clears the user and finishes settings. The Me tab underneath then switches to its
        // logged-out text and shows the login button.
        confirm(setting.getString(R.string.sure_quitLogin));
        assertEquals(0, UserConfig.getUser().getUserId());
        assertTrue(setting.isFinishing());
        assertEquals("登录/注册", text(root, R.id.tv_user_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_login).getVisibility());

        AppTestSupport.login("13900001005");
        // Switching tabs away and back makes the Me tab show the second login, which the await
        // confirms.
        main.findViewById(R.id.rb_home).performClick();
        main.findViewById(R.id.rb_me).performClick();
        AppTestSupport.await(() -> "用户1005".equals(text(root, R.id.tv_user_name)));
        root.findViewById(R.id.iv_setting).performClick();
        SettingActivity again = open(SettingActivity.class);
        again.findViewById(R.id.tv_cancellation).performClick();
        // Cancellation clears the stored user just as logout does.
        confirm(again.getString(R.string.sure_cancellation));
        assertEquals(0, UserConfig.getUser().getUserId());
        assertEquals("登录/注册", text(root, R.id.tv_user_name));
    }

    /**
     * Captures what StringResponseCallback hands its subclass. Fields left null mean
     * onStringResponse was never called for that reply.
     */
    private static final class Reply extends StringResponseCallback {
        Object data;
        /**
         * Boxed so that null can tell "never called" apart from any real code.
         */
        Integer code;
        String msg;

        @Override
        public boolean onStringResponse(Object data, int code, String msg, int flag, boolean isCache, boolean isFromCache) {
            this.data = data;
            this.code = code;
            this.msg = msg;
            return false;
        }

        Reply answer(String body) {
            // Feeds a body to onResponse as if it came from the network, with a placeholder url
            // and empty extra arguments, so the parent's code handling runs without any request.
            onResponse("u", body.getBytes(), 0, "", 0, false, false);
            return this;
        }
    }

    private static void storeSomeone() {
        // A user with userId 7 and a token, so each case can show the reply reset it to 0.
        UserConfig.setUser(new Gson().fromJson("{\"userId\":7,\"token\":\"t\"}", UserInfo.class));
    }

    @Test
    public void job8_sessionCodes_clearUserAndOpenLogin_kickedOffline_cancelled() {
        // A stale token at the stand-in: 401 clears the user and opens login in a new task.
        UserInfo me = AppTestSupport.login("13900001006");
        // A token the server will not accept makes getUserInfo come back with 401.
        me.setToken("stale");
        UserConfig.setUser(me);
        Reply stale = new Reply();
        API.ins().getUserInfo("test", stale);
        AppTestSupport.await(() -> stale.code != null);
        assertEquals(401, (int) stale.code);
        assertEquals(0, UserConfig.getUser().getUserId());
        // The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started(SelectLoginActivity.class).getFlags());

        // 402, 405 and 100500 each still reach the subclass with their code and msg, and each also
        // clears the user and opens login.
        for (int code : new int[]{402, 405, 100500}) {
            storeSomeone();
            Reply r = new Reply().answer("{\"code\":" + code + ",\"msg\":\"m" + code + "\"}");
            assertEquals(code, (int) r.code);
            assertEquals("m" + code, r.msg);
            assertEquals(0, UserConfig.getUser().getUserId());
            // The assertion message names the code that failed.
            assertTrue(String.valueOf(code), started(SelectLoginActivity.class) != null);
        }

        // No "msg" on an error reply: the subclass gets -1.
        assertEquals(-1, (int) new Reply().answer("{\"code\":500}").code);
        // 100403 cancels the tagged requests and never reaches the subclass.
        assertNull(new Reply().answer("{\"code\":100403,\"msg\":\"x\"}").code);

        // 508: kicked offline, every screen closed and login opened.
        MainActivity main = main();
        // A stored user gives 508 something to clear.
        storeSomeone();
        new Reply().answer("{\"code\":508,\"msg\":\"kicked\"}");
        // Idling runs the toast and the screen closing that the 508 reply posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您被踢下线，重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserConfig.getUser().getUserId());
        // MainActivity finishing shows that open screens are closed, not only the login screen
        // opened.
        assertTrue(main.isFinishing());
        assertTrue(started(SelectLoginActivity.class) != null);
    }
}
