/*
 * Checks the Me tab under Robolectric. For a signed-in user it covers profile counts, the medal
 * count, the unread badge and the dial intent from the customer sheet. It also checks that the
 * medal area opens the user's own wall before the profile loads, and that every control asks for
 * login when no one is signed in. Taps are re-armed through AppTestSupport before each test, and
 * replies are settled after. The meTab and text helpers come from PersonPageJobsTest.
 */
package com.prirazo.declutterclient.fragment;

import static com.prirazo.declutterclient.AppTestSupport.call;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.meTab;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.company.library.toolkit.utils.PreferenceHelper;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.activity.SelectLoginActivity;
import com.prirazo.declutterclient.activity.me.MyMedalActivity;
import com.prirazo.declutterclient.activity.me.PersonPageJobsTest;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.UserInfo;
import com.prirazo.declutterclient.config.UserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: the Me tab and its customer-service sheet. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Before
    public void rearmTaps() throws Exception {
        // Runs before each test so that the taps in one test do not affect the next.
        AppTestSupport.rearmTaps();
    }

    @Test
    public void job21_meTabShowsProfileCountsAndBadge_customerSheetDials() {
        UserInfo me = AppTestSupport.login("13900002101");
        // The second user is made current before addAttention, so the follow is sent as that user.
        // Switching back to the first user afterwards leaves them with one fan.
        UserConfig.setUser(AppTestSupport.login("13900002102"));
        call(cb -> API.ins().addAttention("t", String.valueOf(me.getUserId()), cb)); // a new fan: one unread notice
        UserConfig.setUser(me);

        // meTab is given the display name expected for the first number.
        MainActivity main = meTab("用户2101");
        assertEquals("1", text(main, R.id.tv_fans));
        assertEquals("0", text(main, R.id.tv_vipnum));
        assertEquals("0", text(main, R.id.tv_release_num));
        assertEquals("勋章0", text(main, R.id.tev_medalnum));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
        // The unread badge turns visible after the other counts, so the test waits for it rather
        // than asserting at once.
        AppTestSupport.await(() -> main.findViewById(R.id.tv_MsgCount).getVisibility() == View.VISIBLE);
        assertEquals("1", text(main, R.id.tv_MsgCount));

        main.findViewById(R.id.rl_customer).performClick();
        // Taps the phone row of the sheet that opened last. The started activity must be an
        // ACTION_DIAL intent with a tel: data string.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void job29_medalAreaTappedBeforeTheProfileHasLoaded_opensTheOwnWall() {
        UserInfo me = AppTestSupport.login("13900002103");
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears any activities started during setup, so the next read returns the one the medal
        // tap started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.rb_me).performClick();
        main.findViewById(R.id.lay_medal).performClick();
        Intent wall = shadowOf(main).getNextStartedActivity();
        assertEquals(MyMedalActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(String.valueOf(me.getUserId()), wall.getStringExtra("userId"));
    }

    @Test
    public void job21_loggedOut_meTabAndEveryControlAskForLogin() {
        PreferenceHelper.getInstance().putString("UserAgreement", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        AppTestSupport.await(() -> true);
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        assertEquals("0", text(main, R.id.tv_fans));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lay_medal).getVisibility());
        assertEquals(SelectLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[]{R.id.tv_login, R.id.ll_person_page, R.id.ll_follow, R.id.ll_fans, R.id.ll_release,
                R.id.rl_msg, R.id.rl_customer, R.id.iv_setting, R.id.rl_address, R.id.relay_binding}) {
            // An always-true await runs before each click, and the control's resource entry name
            // labels any failed assertion.
            AppTestSupport.await(() -> true);
            main.findViewById(id).performClick();
            assertEquals(main.getResources().getResourceEntryName(id), SelectLoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
