/*
 * Wires a HomeFragment to its inflated layout: the constructor looks up every required view,
 * stores each in the matching fragment field, and gives imgShop and imgConsult debounced click
 * listeners that both forward to onViewClicked. unbind reverses this once, nulling the fields and
 * removing the two listeners.
 */
package com.prirazo.declutterclient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prirazo.declutterclient.R;
import com.paradoxie.autoscrolltextview.VerticalTextview;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept so unbind can remove the click listeners from these two views.
     */
    private View view7f09012d;
    private View view7f09011e;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.ctlay = Utils.findRequiredViewAsType(source, R.id.ctlay, "field 'ctlay'", CollapsingToolbarLayout.class);
        View view;
        // Looked up once as a plain View so the same instance can be cast into the field,
        // remembered for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.img_shop, "field 'imgShop' and method 'onViewClicked'");
        target.imgShop = Utils.castView(view, R.id.img_shop, "field 'imgShop'", ImageView.class);
        view7f09012d = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on
        // the main thread, so rapid repeated taps reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_consult, "field 'imgConsult' and method 'onViewClicked'");
        target.imgConsult = Utils.castView(view, R.id.img_consult, "field 'imgConsult'", ImageView.class);
        view7f09011e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layBot = Utils.findRequiredViewAsType(source, R.id.lay_bot, "field 'layBot'", LinearLayout.class);
        target.ll_release = Utils.findRequiredViewAsType(source, R.id.ll_release, "field 'll_release'", LinearLayout.class);
        target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", LinearLayout.class);
        target.stlTags = Utils.findRequiredViewAsType(source, R.id.stlTags, "field 'stlTags'", SmartTabLayout.class);
        target.vpTags = Utils.findRequiredViewAsType(source, R.id.vpTags, "field 'vpTags'", ViewPager.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.scrolltextview = Utils.findRequiredViewAsType(source, R.id.scrolltextview, "field 'scrolltextview'", VerticalTextview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // As in the other binding, a second call throws because the first one nulled target.
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ctlay = null;
        target.imgShop = null;
        target.imgConsult = null;
        target.layBot = null;
        target.ll_release = null;
        target.search_bar = null;
        target.stlTags = null;
        target.vpTags = null;
        target.tv_search = null;
        target.scrolltextview = null;

        // The listeners are removed through these stored views, which stay reachable even though
        // the fragment's fields were nulled just above.
        this.view7f09012d.setOnClickListener(null);
        this.view7f09012d = null;
        this.view7f09011e.setOnClickListener(null);
        this.view7f09011e = null;
    }
}
