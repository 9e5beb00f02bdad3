/*
 * Binds a ZLDetailsActivity's layout views to its fields with ButterKnife and sends clicks on the
 * back, lay_sc and appointment views to its onViewClicked method. The constructor looks up each
 * view by id under the given root and keeps the three clickable ones so that unbind can later
 * detach their listeners. unbind clears the activity's view fields and those listeners, and it may
 * run only once per binding; a second call throws.
 */
package com.prirazo.declutterclient.activity.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bannerview.SlideShowView;

public class ZLDetailsActivity_ViewBinding implements Unbinder {
    private ZLDetailsActivity target;

    /**
     * These are the clickable views, kept so that unbind can remove their listeners; the
     * two-argument constructor sets them.
     */
    private View view7f090169;
    private View view7f090180;
    private View view7f0902a5;

    @UiThread
    public ZLDetailsActivity_ViewBinding(ZLDetailsActivity target) {
        // The window's decor view is the search root, so the whole activity hierarchy is searched;
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZLDetailsActivity_ViewBinding(final ZLDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming this field and method, if the id
        // is not under source, so a layout without lay_back fails at bind time instead of leaving
        // a null field.
        view = Utils.findRequiredView(source, R.id.lay_back, "field 'layBack' and method 'onViewClicked'");
        target.layBack = Utils.castView(view, R.id.lay_back, "field 'layBack'", LinearLayout.class);
        view7f090169 = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
        // being handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views share this handler, so the target must tell them apart
                // by the view it receives.
                target.onViewClicked(p0);
            }
        });
        target.tevTitle = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'tevTitle'", TextView.class);
        target.tevPrice = Utils.findRequiredViewAsType(source, R.id.tev_price, "field 'tevPrice'", TextView.class);
        target.tevContent = Utils.findRequiredViewAsType(source, R.id.tev_content, "field 'tevContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lay_sc, "field 'laySc' and method 'onViewClicked'");
        target.laySc = Utils.castView(view, R.id.lay_sc, "field 'laySc'", LinearLayout.class);
        view7f090180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tev_appointment, "field 'tevAppointment' and method 'onViewClicked'");
        target.tevAppointment = Utils.castView(view, R.id.tev_appointment, "field 'tevAppointment'", TextView.class);
        view7f0902a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // bannerView is bound without a listener, so unbind only nulls its field.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", SlideShowView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZLDetailsActivity target = this.target;
        // A null target marks a binding that is already cleared, which makes a second unbind fail
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layBack = null;
        target.tevTitle = null;
        target.tevPrice = null;
        target.tevContent = null;
        target.laySc = null;
        target.tevAppointment = null;
        target.bannerView = null;

        // The stored views still hold anonymous listeners that capture target, so removing the
        // listeners drops those references along with the fields.
        view7f090169.setOnClickListener(null);
        view7f090169 = null;
        view7f090180.setOnClickListener(null);
        view7f090180 = null;
        view7f0902a5.setOnClickListener(null);
        view7f0902a5 = null;
    }
}
