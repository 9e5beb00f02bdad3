/*
 * Drives the account-binding flows against StandinServer and checks what the screens, the stored
 * preferences and the server then report. Each test logs in a fresh number through AppTestSupport.
 * It then either signs in again over SMS to link a WeChat id or get a new token pair, or opens the
 * screens and taps through them. The WeChat switch's state is read by reflection, and the H5
 * page's script is imitated by calling the bridge object directly. Preferences, UserConfig's user,
 * the toast log and EventBus are shared across tests, so each test settles its replies and
 * destroys the screens it leaves registered.
 */
package com.prirazo.declutterclient.activity.me;

import static com.prirazo.declutterclient.AppTestSupport.call;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.meTab;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.company.library.toolkit.utils.PreferenceHelper;
import com.google.gson.Gson;
import com.liys.lswitch.BaseSwitch;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.SelectLoginActivity;
import com.prirazo.declutterclient.activity.SettingActivity;
import com.prirazo.declutterclient.activity.SettingsJobsTest;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.bean.me.UserInformationInfo;
import com.prirazo.declutterclient.config.UserConfig;
import com.prirazo.declutterclient.utils.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import standin.server.StandinServer;

/** Jobs 32 and 33: WeChat binding from the settings, and binding to an organiser through the H5 page. */
@RunWith(RobolectricTestRunner.class)
public class BindingJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Before
    public void rearmTaps() throws Exception {
        AppTestSupport.rearmTaps();
        // Granting MainActivity's permission list up front keeps permission requests from
        // interrupting the flows opened from the Me tab.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivity.permissionsList); // no prompts
    }

    /** A new sign-in by SMS (login type "2" links the WeChat id, as job 7 does); returns the reply, not stored. */
    private static UserInfo signIn(String mobile, String loginType, String unionid) {
        // Requesting a code first makes StandinServer hold one for the number, which lastSmsCode
        // then reads back for the login call.
        call(cb -> API.ins().getSmsCode("t", mobile, "1", cb));
        // The reply is parsed into a UserInfo but never handed to UserConfig, so the app's current
        // user stays whoever AppTestSupport.login set; job 33 uses this to compare the old and new
        // tokens.
        return new Gson().fromJson(call(cb -> API.ins().authLogin("t", "sms", loginType, mobile,
                StandinServer.lastSmsCode(mobile), unionid, "", cb)).toString(), UserInfo.class);
    }

    /**
     * BaseSwitch keeps its state in a private field named checked. Reading it by reflection gives
     * the switch's state without tapping it; the call throws if the view is no BaseSwitch or the
     * field is gone.
     */
    private static boolean on(View lswitch) throws Exception {
        Field checked = BaseSwitch.class.getDeclaredField("checked");
        checked.setAccessible(true);
        return checked.getBoolean(lswitch);
    }

    /** Calls a method of the page bridge as the page's script would. */
    private static void js(WebView web, String method, String... args) throws Exception {
        // The bridge is looked up under the name lijia; if none was added this is null and the
        // getClass call below throws.
        Object bridge = shadowOf(web).getJavascriptInterface("lijia");
        // The method is found by name and an all-String signature with one parameter per argument,
        // so bridge methods taking other types cannot be reached this way.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // setAccessible lets the call reach a public method declared on a class that is not itself
        // public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        // Idling the main looper runs whatever the bridge posted to the UI thread, such as
        // evaluateJavascript, a finish or a started screen, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job32_unbindWeChatInSettings_bindingFindsNoWeChatHere() throws Exception {
        AppTestSupport.login("13900003201");
        // Login type 2 links wx-union-3201 to this number on the server; the Me tab then has to
        // report it, hence the wait on the stored flag before the settings open.
        signIn("13900003201", "2", "wx-union-3201");
        MainActivity main = meTab("用户3201");
        AppTestSupport.await(() -> PreferenceHelper.getInstance().getInt("isWeixinBinding", 0) == 1);
        SettingActivity set = SettingsJobsTest.settings(main);
        set.findViewById(R.id.rl_Accountbinding).performClick();
        ActivityController<AccountBindingActivity> screen = next(set, AccountBindingActivity.class);
        AccountBindingActivity binding = screen.get();
        View lswitch = binding.findViewById(R.id.lswitch);
        // The switch must start on, matching the flag of 1 awaited above.
        assertTrue(on(lswitch));

        // Turning the switch off unbinds on the server, so the toast, the switch, the stored flag
        // and a fresh getUserInfo reply must all agree on 0.
        lswitch.performClick();
        AppTestSupport.await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(on(lswitch));
        // The default of 1 makes a missing key fail here rather than pass as 0.
        assertEquals(0, PreferenceHelper.getInstance().getInt("isWeixinBinding", 1));
        UserInformationInfo me = new Gson().fromJson(call(cb -> API.ins().getUserInfo("t", cb)).toString(), UserInformationInfo.class);
        assertEquals(0, me.getIsWeixinBinding());

        // Turning it back on needs the WeChat app, which is not installed under Robolectric. The
        // toast is therefore read straight after the tap with no wait, and the switch stays off.
        lswitch.performClick();
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(on(lswitch));
        // Pending replies are let in while the screen still exists, before destroy takes it off
        // EventBus.
        AppTestSupport.settle();
        screen.destroy(); // leaves EventBus: a later test's 3003 must reach only its own screen
    }

    @Test
    public void job32_weChatAnswerBindsTheAccount_refusalsPutTheSwitchBack() throws Exception {
        // 3202 stays the app's user throughout, because signIn below only registers 3203 on the
        // server and stores nothing.
        AppTestSupport.login("13900003202");
        signIn("13900003203", "2", "wx-union-wx-3203"); // another account holds that WeChat
        PreferenceHelper.getInstance().putInt("isWeixinBinding", 1); // stale: the account has no WeChat
        // The screen is built directly rather than from the settings, so the switch starts from
        // the stale flag of 1.
        AccountBindingActivity binding = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
        View lswitch = binding.findViewById(R.id.lswitch);
        // The tap meets a server that reports no binding; the toast says so and the switch is left
        // on for the WeChat answer that follows.
        lswitch.performClick();
        AppTestSupport.await(() -> "尚未绑定微信".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(on(lswitch));

        // The first answer is refused as already bound to another account and puts the switch back
        // off. The second binds 3202, turns the switch on, and getUserInfo then reports 1.
        AppTestSupport.answerFromWeChat("wx-3203");
        AppTestSupport.await(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(on(lswitch));
        AppTestSupport.answerFromWeChat("wx-3202");
        AppTestSupport.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(on(lswitch));
        UserInformationInfo me = new Gson().fromJson(call(cb -> API.ins().getUserInfo("t", cb)).toString(), UserInformationInfo.class);
        assertEquals(1, me.getIsWeixinBinding());
    }

    @Test
    public void job33_bindToAnOrganiserThroughThePage_meTabThenOpensTheSuccessSheet() throws Exception {
        AppTestSupport.login("13900003301");
        PreferenceHelper.getInstance().putString("SystemVersion", "10"); // as SplashActivity stores them
        // With SystemVersion 10 and VersionName 2.1 stored, the third argument that getToken
        // passes to the page below becomes android_10_Lijiashenghuo_2.1.
        PreferenceHelper.getInstance().putString("VersionName", "2.1");
        MainActivity main = meTab("用户3301");
        main.findViewById(R.id.relay_binding).performClick();
        BindTerActivity bind = next(main, BindTerActivity.class).get();
        WebView web = bind.findViewById(R.id.webView);
        // The bind screen must load API.bind and refuse mixed content.
        assertEquals(API.bind, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // The user is captured before setRefreshToken so the later checks can show that only the
        // tokens change and the user id stays.
        UserInfo me = UserConfig.getUser();
        // getToken answers by evaluating setToken on the page with the token, the refresh token
        // and the client string, each quoted, in that order.
        js(web, "getToken");
        assertEquals("javascript:setToken('" + me.getToken() + "','" + me.getRefreshToken() + "','android_10_Lijiashenghuo_2.1')",
                shadowOf(web).getLastEvaluatedJavascript());
        // A second SMS sign-in of the same number with type 1 gives a new token pair, which only
        // the bridge call below stores.
        UserInfo refreshed = signIn("13900003301", "1", "");
        js(web, "setRefreshToken", refreshed.getToken(), refreshed.getRefreshToken());
        assertEquals(refreshed.getToken(), UserConfig.getUser().getToken());
        assertEquals(refreshed.getRefreshToken(), UserConfig.getUser().getRefreshToken());
        assertEquals(me.getUserId(), UserConfig.getUser().getUserId());

        // The success call finishes the bind page and starts the success screen, and the Me tab's
        // organiser icon becomes visible.
        js(web, "bindingScuccess");
        assertTrue(bind.isFinishing());
        BindingScuccessActivity sheet = next(bind, BindingScuccessActivity.class).get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_tericon).getVisibility());
        sheet.findViewById(R.id.img_back).performClick();
        assertTrue(sheet.isFinishing());

        // Once bound, the Me tab's binding row opens the success screen instead of the bind page.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.relay_binding).performClick();
        assertEquals(BindingScuccessActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the organiser sheet's get-code button sends a code to the number entered
        new java.io.File("target", "standin-sms-13900003399").delete();
        // Any earlier code held for 13900003399 is cleared first, so the wait below passes only on
        // a code produced by this tap.
        DialogUtils.showBindingOrganizerDialog(main);
        android.app.Dialog organiser = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) organiser.findViewById(R.id.edt_phone)).setText("13900003399");
        organiser.findViewById(R.id.tev_getcode).performClick();
        AppTestSupport.await(() -> StandinServer.lastSmsCode("13900003399") != null);
    }

    @Test
    public void bindPageBridgeServesOnlyTheBindHost_logOutSignsOut() throws Exception {
        AppTestSupport.login("13900003302");
        String token = UserConfig.getUser().getToken();
        // The bind screen is built directly and then navigated to a foreign host, so the bridge
        // must not hand out or accept tokens there.
        BindTerActivity bind = Robolectric.buildActivity(BindTerActivity.class).setup().get();
        WebView web = bind.findViewById(R.id.webView);
        web.loadUrl("http://other.example/h5/bind/index.html");
        js(web, "getToken");
        // No script is evaluated for a foreign page, and the token stays unchanged after
        // setRefreshToken.
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        js(web, "setRefreshToken", "x", "y");
        assertEquals(token, UserConfig.getUser().getToken());

        // logOut is still honoured on the foreign page: it clears the user to id 0 and starts the
        // login choice screen from the application context.
        js(web, "logOut");
        assertEquals(0, UserConfig.getUser().getUserId());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
