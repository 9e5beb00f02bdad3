/*
 * Exercises the address book reached from the Me tab: adding, editing and deleting an address, the
 * order of the save checks, paging with failed loads, and leaving or deleting from the edit
 * screen. Screens are opened with PersonPageJobsTest's meTab and next helpers, and forms are
 * filled by typing into EditTexts and picking rows in the area dialog. Results are checked both on
 * the list rows and in the stored addresses that stored() reads back through the API. Taps are
 * re-armed before each test, and pending replies are settled after it.
 */
package com.prirazo.declutterclient.activity.me;

import static com.prirazo.declutterclient.AppTestSupport.call;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.meTab;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.next;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.row;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.rowText;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.rows;
import static com.prirazo.declutterclient.activity.me.PersonPageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.me.AddressListInfo;
import com.prirazo.declutterclient.bean.me.AreaListInfo;
import com.prirazo.declutterclient.utils.DialogUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 31: the address book from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    @Before
    public void rearmTaps() throws Exception {
        // Re-arms the one-tap guard, so the first tap of this test is taken.
        AppTestSupport.rearmTaps();
    }

    private static AddressListActivity openList(String nick) {
        MainActivity main = meTab(nick);
        // The address entry on the Me tab starts the list screen, which next then builds.
        main.findViewById(R.id.rl_address).performClick();
        return next(main, AddressListActivity.class).get();
    }

    /** Taps a ButterKnife control (one tap per frame, re-armed on the main looper). */
    private static void tap(EditAddressActivity edit, int id) {
        // Idling first runs the re-arm the previous tap posted; without it, a second tap in the
        // same frame would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(id).performClick();
    }

    /** Opens the area picker once the area list has come, picks the rows at these positions and confirms. */
    private static void pickRegion(EditAddressActivity edit, int province, int district) {
        // The area list arrives asynchronously, so the control is tapped again until the dialog's
        // first column has rows; the latest dialog is always the one read.
        AppTestSupport.await(() -> {
            tap(edit, R.id.rey_selectcity);
            return ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recy_city1)).getAdapter().getItemCount() > 0;
        });
        Dialog city = ShadowDialog.getLatestDialog();
        // Lets the dialog lay out its rows before their holders are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) city.findViewById(R.id.recy_city1)).findViewHolderForAdapterPosition(province).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) city.findViewById(R.id.recy_city3)).findViewHolderForAdapterPosition(district).itemView.performClick();
        // The middle column is not tapped; the confirmation takes whatever city the dialog set for
        // the province.
        city.findViewById(R.id.tv_sure).performClick();
    }

    private static void type(EditAddressActivity edit, int id, String value) {
        ((EditText) edit.findViewById(id)).setText(value);
    }

    /** The view of the latest dialog that reads exactly this (TipDialog's buttons have no ids). */
    public static View inDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings regardless of case, so an exact comparison picks
        // out the button.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        // Fails the test when no view reads exactly this text.
        throw new AssertionError("no " + text);
    }

    private static boolean shown(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is checked for visibility.
        return !found.isEmpty() && found.get(0).isShown();
    }

    private static AddressListInfo stored() {
        // Reads page 1 of up to 20 stored addresses and maps the reply onto AddressListInfo.
        return new Gson().fromJson(call(cb -> API.ins().addressList("t", 1, 20, cb)).toString(), AddressListInfo.class);
    }

    @Test
    public void job31_addEditAndDeleteAnAddress() {
        AppTestSupport.login("13900003101");
        AddressListActivity list = openList("用户3101");
        // A new user's empty list shows its empty-state text once loading ends.
        AppTestSupport.await(() -> shown(list, "还没有添加任何地址"));

        list.findViewById(R.id.tev_add).performClick();
        EditAddressActivity add = next(list, EditAddressActivity.class).get();
        // A new address starts as a man's.
        assertTrue(((RadioButton) add.findViewById(R.id.ck_man)).isChecked());
        type(add, R.id.tev_name, "林");
        tap(add, R.id.ll_woman);
        type(add, R.id.tev_tel, "13812345678");
        // Position 1 then district 1 gives "上海市上海市徐汇区", as the next line checks.
        pickRegion(add, 1, 1);
        assertEquals("上海市上海市徐汇区", text(add, R.id.tev_city));
        type(add, R.id.tev_housenumber, "漕溪北路1号");
        // Turns the default switch on, so the saved row's radio button is checked.
        add.findViewById(R.id.lswitch).performClick();
        tap(add, R.id.tev_save);
        AppTestSupport.await(() -> add.isFinishing() && rows(list) == 1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("上海市上海市徐汇区漕溪北路1号", rowText(list, 0, R.id.tev_title));
        // The phone number is shown with its middle four digits starred: 13812345678 becomes
        // 138****5678, after the name and the gender title.
        assertEquals("林 (女士)  138****5678", rowText(list, 0, R.id.tev_content));
        assertTrue(((RadioButton) row(list, 0, R.id.ck)).isChecked());

        row(list, 0, R.id.img_edit).performClick();
        EditAddressActivity edit = next(list, EditAddressActivity.class).get();
        assertEquals("林", text(edit, R.id.tev_name));
        assertEquals("上海市上海市徐汇区", text(edit, R.id.tev_city));
        assertTrue(((RadioButton) edit.findViewById(R.id.ck_woman)).isChecked());
        tap(edit, R.id.ll_man); // the address was a woman's: one tap switches it
        assertTrue(((RadioButton) edit.findViewById(R.id.ck_man)).isChecked());
        assertFalse(((RadioButton) edit.findViewById(R.id.ck_woman)).isChecked());
        type(edit, R.id.tev_housenumber, "漕溪北路2号");
        tap(edit, R.id.tev_save);
        AppTestSupport.await(() -> edit.isFinishing() && rowText(list, 0, R.id.tev_title).endsWith("2号"));
        assertEquals("林 (男士)  138****5678", rowText(list, 0, R.id.tev_content));
        AddressListInfo.RowsBean saved = stored().getRows().get(0);
        // The district picked is stored as its numeric id.
        assertEquals(310104, saved.getDistrict());
        assertEquals(1, saved.getIsDefault()); // kept without touching the switch

        row(list, 0, R.id.tev_delect).performClick();
        // Deleting from the row asks first; "删除" confirms.
        inDialog("删除").performClick();
        AppTestSupport.await(() -> rows(list) == 0);
        assertTrue(stored().getRows().isEmpty());

        // a province without cities keeps no city or district of the province shown before it
        List<AreaListInfo> areas = new Gson().fromJson("[{'cityId':1,'fullname':'甲省','son':[{'cityId':11,'fullname':'甲市','son':"
                + "[{'cityId':111,'fullname':'甲区','lat':'1','lng':'2','son':[]}]}]},{'cityId':2,'fullname':'乙省','son':[]}]",
                new TypeToken<List<AreaListInfo>>() { }.getType());
        // A one-element array lets the callback lambda hand its result back.
        String[] picked = new String[1];
        DialogUtils.showSelectCityDialog(list, true, areas, (d, p, c, area, lat, lng, address) -> picked[0] = p + " " + c + " " + area + " " + lat + " " + address);
        Dialog city = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((RecyclerView) city.findViewById(R.id.recy_city1)).findViewHolderForAdapterPosition(1).itemView.performClick();
        city.findViewById(R.id.tv_sure).performClick();
        // Province id 2, city and district 0, no latitude, and the province name alone as the
        // address: nothing of the first province is carried over.
        assertEquals("2 0 0 null 乙省", picked[0]);
    }

    @Test
    public void job31_checksRunInTheCodesOrderBeforeAnythingIsSent() {
        AppTestSupport.login("13900003102");
        AddressListActivity list = openList("用户3102");
        list.findViewById(R.id.tev_add).performClick();
        EditAddressActivity add = next(list, EditAddressActivity.class).get();
        String[] toasts = {"请填写收货人", "请选择区域", "请填写门牌号", "收货人姓名最多25个字", "手机号格式不对"};
        Runnable[] fixes = {
                () -> type(add, R.id.tev_name, "一二三四五六七八九十一二三四五六七八九十一二三四五六"),
                () -> pickRegion(add, 2, 0),
                () -> type(add, R.id.tev_housenumber, "中山五路1号"),
                () -> type(add, R.id.tev_name, "一二三四五六七八九十一二三四五六七八九十一二三四五"),
                () -> type(add, R.id.tev_tel, "13912345678")};
        // A number starting with 12 passes every check but the last, the phone format.
        type(add, R.id.tev_tel, "12812345678");
        for (int i = 0; i < toasts.length; i++) {
            tap(add, R.id.tev_save);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            fixes[i].run();
        }
        // Five refused saves left nothing on the server.
        assertTrue(stored().getRows().isEmpty());
        tap(add, R.id.tev_save);
        AppTestSupport.await(() -> add.isFinishing());
        AddressListInfo.RowsBean saved = stored().getRows().get(0);
        // The gender was never changed, so it stays a man's, stored as "1".
        assertEquals("1", saved.getGender());
        // The default switch was not touched on a new address, so it is not the default.
        assertEquals(0, saved.getIsDefault());
        // Position 2 then district 0 gives Guangzhou's Yuexiu district.
        assertEquals("广东省广州市越秀区", saved.getProvinceName() + saved.getCityName() + saved.getDistrictName());
    }

    @Test
    public void job31_listPageByPage_leaveEditing_deleteFromTheEditScreen() {
        AppTestSupport.login("13900003103");
        for (int i = 1; i <= 11; i++) {
            // A fresh local per pass, because the lambda cannot capture the changing loop
            // variable.
            String house = "南山路" + i + "号";
            call(cb -> API.ins().saveAddress("t", 0, house, 440300, "收件人", 440305, "1", 0, "", "", "13900003103", 440000, cb));
        }
        // The next addressList request fails, so the list's first load shows its retry text.
        AppTestSupport.failNext(API.addressList);
        AddressListActivity list = openList("用户3103");
        AppTestSupport.await(() -> shown(list, "网络异常，点击屏幕重新加载")); // a failed first load offers a retry
        ((View) AppTestSupport.find(list.getWindow().getDecorView(), "网络异常，点击屏幕重新加载").getParent()).performClick();
        // The first page holds ten of the eleven addresses.
        AppTestSupport.await(() -> rows(list) == 10);
        SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        AppTestSupport.failNext(API.addressList);
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore()); // a failed page 2 stops its spinner, keeps the list
        assertEquals(10, rows(list));
        swipe.setLoadingMore(true); // and is asked for again
        AppTestSupport.await(() -> rows(list) == 11);

        row(list, 1, R.id.img_edit).performClick();
        EditAddressActivity edit = next(list, EditAddressActivity.class).get();
        edit.findViewById(R.id.rl_back).performClick();
        // Leaving the editor asks first; "放弃" drops the changes and finishes it.
        inDialog("放弃").performClick();
        assertTrue(edit.isFinishing());

        // Rows come in the order they were saved, so row 1 is the second address, unchanged by the
        // abandoned edit.
        assertEquals("广东省深圳市南山区南山路2号", rowText(list, 1, R.id.tev_title));
        row(list, 1, R.id.img_edit).performClick();
        EditAddressActivity again = next(list, EditAddressActivity.class).get();
        // Deleting from the edit screen asks the same confirmation as the row's delete.
        tap(again, R.id.tev_delect);
        inDialog("删除").performClick();
        AppTestSupport.await(() -> again.isFinishing() && rows(list) == 10);
        // The row below moves up into position 1.
        assertEquals("广东省深圳市南山区南山路3号", rowText(list, 1, R.id.tev_title));
        assertEquals(10, stored().getRows().size());
    }
}
