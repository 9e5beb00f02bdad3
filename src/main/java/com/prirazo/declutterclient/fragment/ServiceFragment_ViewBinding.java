/*
 * Binds ServiceFragment's image, text, tab, pager and WebView fields from the inflated layout and
 * routes taps on lay_detail to onViewClicked(View), passing the tapped view. unbind() nulls those
 * fields, removes that listener and throws if called a second time.
 */
package com.prirazo.declutterclient.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;

public class ServiceFragment_ViewBinding implements Unbinder {
    private ServiceFragment target;

    /**
     * Held apart from target.layDetail so the listener can still be removed after the field is
     * nulled.
     */
    private View layDetailView;

    @UiThread
    public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
        this.target = target;

        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", RoundImageView.class);
        target.tevDescribe = Utils.findRequiredViewAsType(source, R.id.tev_describe, "field 'tevDescribe'", TextView.class);
        View view;
        // Fetched untyped once because lay_detail is both a field and the click target; the
        // message names both in case the id is missing.
        view = Utils.findRequiredView(source, R.id.lay_detail, "field 'layDetail' and method 'onViewClicked'");
        target.layDetail = Utils.castView(view, R.id.lay_detail, "field 'layDetail'", LinearLayout.class);
        layDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler receives the clicked view, so onViewClicked can branch on its id.
                target.onViewClicked(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpagerCotennt = Utils.findRequiredViewAsType(source, R.id.viewpager_cotennt, "field 'viewpagerCotennt'", ViewPager.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.detial_webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceFragment target = this.target;
        // Guards against a repeated unbind, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.tevDescribe = null;
        target.layDetail = null;
        target.tabLayout = null;
        target.viewpagerCotennt = null;
        target.webView = null;

        layDetailView.setOnClickListener(null);
        layDetailView = null;
    }
}
