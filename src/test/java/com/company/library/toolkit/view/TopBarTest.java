/*
 * Checks the TopBar view two ways: inflated inside an app layout, and built directly from an
 * attribute set. The tests cover its title, back button, XML colours and search icon.
 * Robolectric.buildAttributeSet resolves the "@color/..." and "@drawable/..." references, so the
 * assertions compare against the resolved colour values and drawable resource ids.
 */
package com.company.library.toolkit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.prirazo.declutterclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

    @Test
    public void inflatesWithTitleAndBackButton() {
        // Only the bar's own child views are read afterwards, so inflating without a parent is
        // enough.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_addresslist, null);
        TopBar bar = root.findViewById(R.id.topBar);
        assertNotNull(bar.getTitle());
        assertNotNull(bar.getLeft_button());
        // setTitle_text writes into the same TextView that getTitle returns.
        bar.setTitle_text("地址");
        assertEquals("地址", bar.getTitle().getText().toString());
        assertEquals(View.VISIBLE, bar.getLeft_button().getVisibility());
    }

    @Test
    public void coloursGivenInXml_rightTextWithoutColourInTheTextColour() {
        Context context = RuntimeEnvironment.getApplication();
        TopBar bar = new TopBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title_textColor, "@color/white")
                .addAttribute(R.attr.title_background, "@color/text_color")
                .addAttribute(R.attr.right_button_text, "保存")
                .build());
        // title_textColor colours the title, and title_background becomes a ColorDrawable on the
        // totbar_title view. The third check reads getTv_left_title and expects text_color, the
        // colour passed here as title_background.
        assertEquals(ContextCompat.getColor(context, R.color.white), bar.getTitle().getCurrentTextColor());
        assertEquals(ContextCompat.getColor(context, R.color.text_color), ((ColorDrawable) bar.getTotbar_title().getBackground()).getColor());
        assertEquals(ContextCompat.getColor(context, R.color.text_color), bar.getTv_left_title().getCurrentTextColor());
    }

    @Test
    public void searchIconStaysWhenTheBackImageIsSet() {
        TopBar bar = new TopBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.left_button_image, "@drawable/icon_dot_off")
                .addAttribute(R.attr.show_search_button, "true")
                .build());
        // getCreatedFromResId tells which resource a drawable was loaded from. Setting the back
        // image replaces the left button's background, while show_search_button still gives
        // img_right the search background.
        assertEquals(R.drawable.icon_dot_off, shadowOf(bar.getLeft_button().getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_shape_saerch, shadowOf(bar.findViewById(R.id.img_right).getBackground()).getCreatedFromResId());
    }
}
