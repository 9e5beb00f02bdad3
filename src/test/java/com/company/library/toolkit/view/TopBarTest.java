package com.company.library.toolkit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.prirazo.declutterclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

    @Test
    public void inflatesWithTitleAndBackButton() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_addresslist, null);
        TopBar bar = root.findViewById(R.id.topBar);
        assertNotNull(bar.getTitle());
        assertNotNull(bar.getLeft_button());
        bar.setTitle_text("地址");
        assertEquals("地址", bar.getTitle().getText().toString());
        assertEquals(View.VISIBLE, bar.getLeft_button().getVisibility());
    }
}
