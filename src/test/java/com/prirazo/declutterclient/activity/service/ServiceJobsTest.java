/*
 * Robolectric tests for the Service tab and the course and organising screens reached from it or
 * from the Me tab. The first test loads the tab's web page and calls its script bridge from a
 * separate thread, as a WebView would. The others host the list fragments directly, tap rows and
 * buttons, and read which activity each tap started or which toast each form check raised. Most
 * screens are built with buildActivity and no intent, while the Me-tab screens get the intent
 * their tap produced. main() starts the test server before opening MainActivity, and tap() and
 * toastAfter() let one frame pass before each click.
 */
package com.prirazo.declutterclient.activity.service;

import static com.prirazo.declutterclient.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.company.library.toolkit.utils.PreferenceHelper;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.me.AddressListActivity;
import com.prirazo.declutterclient.activity.me.MyCourseActivity;
import com.prirazo.declutterclient.activity.me.OrganizeAppointmentsActivity;
import com.prirazo.declutterclient.fragment.service.KCFragment;
import com.prirazo.declutterclient.fragment.service.ZLFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;


/** Job 36: the Service tab's page and the course and organising screens, which hold local rows and submit nothing. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /** ButterKnife's @OnClick taps are let through by a static flag that a test ending early leaves down. */
    @Before
    public void rearmTaps() throws Exception {
        AppTestSupport.rearmTaps();
    }

    @Test
    public void job36_serviceTabButtonAsThePageCallsIt_promptThenMiniProgram() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.rb_service).performClick();
        // The tab adds its WebView only after the tap, so the test waits for the id before reading
        // it.
        AppTestSupport.await(() -> main.findViewById(R.id.detial_webview) != null);
        WebView web = main.findViewById(R.id.detial_webview);
        assertEquals("file:///android_asset/service/index.html", shadowOf(web).getLastLoadedUrl());

        // the page's button: onclick="lijia.herfJumps('2')", run on the WebView's bridge thread (threw there before the mend)
        Object bridge = shadowOf(web).getJavascriptInterface("lijia");
        // A one-element array lets the lambda record a failure for the main thread. join() both
        // waits for the thread and makes that write visible.
        Throwable[] failed = {null};
        Thread page = new Thread(() -> {
            try {
                // Reflection reaches the bridge method without naming its class. setAccessible
                // lets the call through even when that class is not public.
                Method herfJumps = bridge.getClass().getMethod("herfJumps", String.class);
                herfJumps.setAccessible(true);
                herfJumps.invoke(bridge, "2");
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        page.start();
        page.join();
        assertNull(failed[0]);
        // The call comes from another thread, so the prompt appears only once the main looper runs
        // it; await polls until then.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(find(prompt.getWindow().getDecorView(), "“示例应用”将要跳转小程序") != null);
        find(prompt.getWindow().getDecorView(), "确定").performClick();
        // Confirming tries to open the target app, which is not installed under Robolectric, so
        // the missing-app toast is the expected end.
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job36_courseAndOrganisingListsOpenTheirDetailAndFormScreens() {
        // A bare FragmentActivity is enough to host the list fragments, since rows() puts them in
        // android.R.id.content.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView courses = rows(host, KCFragment.newInstance("课程"));
        assertEquals(10, courses.getAdapter().getItemCount());
        // getChildAt counts laid-out children, so row 3 must be on screen; rows() waits for more
        // than three children for this reason.
        courses.getChildAt(3).performClick();
        assertEquals(CourseDetailActivity.class.getName(), next(host));
        // The enrol button inside a row starts its own form, separately from the row tap that
        // opened the detail.
        courses.getChildAt(3).findViewById(R.id.tev_enroll).performClick();
        assertEquals(FWCourseActivity.class.getName(), next(host));

        RecyclerView organising = rows(host, ZLFragment.newInstance("整理"));
        organising.getChildAt(0).performClick();
        assertEquals(ZLDetailsActivity.class.getName(), next(host));
        organising.getChildAt(0).findViewById(R.id.tev_appointment).performClick();
        assertEquals(FWAppointmentActivity.class.getName(), next(host));

        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class).setup().get();
        // Built with no extras, the detail screen still fills a twelve-entry city list of its own.
        assertEquals(12, ((RecyclerView) detail.findViewById(R.id.flay_city)).getAdapter().getItemCount());
        tap(detail.findViewById(R.id.tev_enroll));
        assertEquals(FWCourseActivity.class.getName(), next(detail));
        tap(detail.findViewById(R.id.lay_back));
        // The back control only finishes the screen; nothing is started.
        assertTrue(detail.isFinishing());

        FWAppointmentActivity booking = Robolectric.buildActivity(FWAppointmentActivity.class).setup().get();
        tap(booking.findViewById(R.id.tev_city));
        assertEquals(AddressListActivity.class.getName(), next(booking));
        tap(booking.findViewById(R.id.tev_ter));
        // Each field of the booking form opens its own chooser screen, and the organiser chooser
        // lists ten rows.
        assertEquals(SelectTerActivity.class.getName(), next(booking));
        SelectTerActivity organisers = Robolectric.buildActivity(SelectTerActivity.class).setup().get();
        assertEquals(10, ((RecyclerView) organisers.findViewById(R.id.recyview)).getAdapter().getItemCount());
    }

    @Test
    public void job36_enrolAndBookingFormChecks_inOrder() {
        FWCourseActivity enrol = Robolectric.buildActivity(FWCourseActivity.class).setup().get();
        View save = enrol.findViewById(R.id.tev_save);
        // Only the first failed check toasts, and the checks run in order: name, with blanks
        // counted as empty; contact; address; then phone format.
        assertEquals("请填写姓名", toastAfter(save));
        ((EditText) enrol.findViewById(R.id.edit_name)).setText("  ");
        assertEquals("请填写姓名", toastAfter(save));
        ((EditText) enrol.findViewById(R.id.edit_name)).setText("王芳");
        assertEquals("请填写联系方式", toastAfter(save));
        ((EditText) enrol.findViewById(R.id.edit_tel)).setText("1381234");
        assertEquals("请添加联系地址", toastAfter(save));
        // no control of the screen fills the address row (tev_city does nothing): set as if it had
        ((TextView) enrol.findViewById(R.id.tev_city)).setText("北京市朝阳区");
        // The phone format is checked only after an address is present, so a short number passes
        // until then.
        assertEquals("手机号格式不对", toastAfter(save));
        ((EditText) enrol.findViewById(R.id.edit_tel)).setText("13812345678");
        // A valid form raises no toast at all.
        assertNull(toastAfter(save));

        FWAppointmentActivity booking = Robolectric.buildActivity(FWAppointmentActivity.class).setup().get();
        View book = booking.findViewById(R.id.tev_save);
        // The booking form checks the address before the date; with both filled, nothing is
        // toasted.
        assertEquals("请选择收货地址", toastAfter(book));
        ((TextView) booking.findViewById(R.id.tev_city)).setText("北京市朝阳区");
        assertEquals("请选择日期", toastAfter(book));
        ((TextView) booking.findViewById(R.id.tev_date)).setText("2024-05-01");
        assertNull(toastAfter(book));
    }

    @Test
    public void job36_meTabMyCourseRowsAndOrganizeAppointmentsEmpty() {
        AppTestSupport.login("13900001861");
        MainActivity main = main();
        main.findViewById(R.id.rb_me).performClick();
        // A condition that is true at once lets queued work run for one pass, giving the Me tab a
        // frame to settle.
        AppTestSupport.await(() -> true);
        main.findViewById(R.id.rl_curriculum).performClick();
        // Built from the intent the tap produced, so the screen gets whatever extras the Me tab
        // put in it.
        MyCourseActivity course = Robolectric.buildActivity(MyCourseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = course.findViewById(R.id.recyview);
        AppTestSupport.await(() -> list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        // Row 1's button asks for confirmation in a dialog, and confirming only dismisses it.
        list.getChildAt(1).findViewById(R.id.tev_topay).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(find(ask.getWindow().getDecorView(), "确定取消关注") != null);
        find(ask.getWindow().getDecorView(), course.getString(R.string.action_confirm)).performClick();
        assertFalse(ask.isShowing());

        main.findViewById(R.id.rl_organize).performClick();
        OrganizeAppointmentsActivity orders = Robolectric.buildActivity(OrganizeAppointmentsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = orders.getWindow().getDecorView();
        assertTrue(find(root, "空空如也，没有任何预约！") != null);
        // The empty state's button only toasts; no activity is started.
        assertEquals("点击了去预约", toastAfter(find(root, "去预约")));
    }

    private static MainActivity main() {
        // The server starts before MainActivity is built, so its start-up requests have something
        // to answer them.
        AppTestSupport.startServer();
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.await(() -> true);
        return main;
    }

    /** The list fragments are not placed in the Service tab (their flows are unreachable there): host them as a screen would. */
    private static RecyclerView rows(Activity host, Fragment fragment) {
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        // commitNow attaches the fragment at once, so getView() is not null here. Waiting for more
        // than three children makes row 3 reachable by getChildAt.
        RecyclerView list = fragment.getView().findViewById(R.id.recyview);
        AppTestSupport.await(() -> list.getChildCount() > 3);
        return list;
    }

    private static String next(Activity from) {
        // Reading from the application shadow catches starts made by any activity or fragment.
        // Each call removes one start, and a tap that started nothing gives a
        // NullPointerException.
        Intent started = shadowOf(from.getApplication()).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    /** One @OnClick tap per frame, as ButterKnife lets them through. */
    private static void tap(View view) {
        // Letting queued work run first re-arms ButterKnife's per-frame tap flag, so the click is
        // not ignored.
        AppTestSupport.await(() -> true);
        view.performClick();
    }

    private static String toastAfter(View view) {
        // Cleared so that an earlier toast can't be read. A null result means this tap raised
        // none.
        ShadowToast.reset();
        tap(view);
        return ShadowToast.getTextOfLatestToast();
    }

}
