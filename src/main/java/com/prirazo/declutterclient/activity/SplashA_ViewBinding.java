/*
 * Binds SplashA's progress bar, its two panels and its progress and version texts, and routes
 * clicks on the update button to onViewClicked. ButterKnife.bind in SplashA's onCreate creates
 * this binding, and unbind reverses it once.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.declutterclient.R;

public class SplashA_ViewBinding implements Unbinder {
    private SplashA target;

    /**
     * Keeps the update button so its listener can be cleared in unbind, since the activity has no
     * field for it.
     */
    private View view2131296377;

    @UiThread
    public SplashA_ViewBinding(SplashA target) {
        // The decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashA_ViewBinding(final SplashA target, View source) {
        this.target = target;

        target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", ProgressBar.class);
        target.layUp = Utils.findRequiredViewAsType(source, R.id.lay_up, "field 'layUp'", LinearLayout.class);
        target.tevProgressnum = Utils.findRequiredViewAsType(source, R.id.tev_progressnum, "field 'tevProgressnum'", TextView.class);
        target.layJindu = Utils.findRequiredViewAsType(source, R.id.lay_jindu, "field 'layJindu'", LinearLayout.class);
        target.tevVesionname = Utils.findRequiredViewAsType(source, R.id.tev_vesionname, "field 'tevVesionname'", TextView.class);
        // Only a click source is needed here, so the view is found without a type cast.
        View view = Utils.findRequiredView(source, R.id.btn_update, "method 'onViewClicked'");
        view2131296377 = view;
        // Repeated taps are ignored until the first click has been handled, then the view is
        // forwarded to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashA target = this.target;
        // A second unbind throws before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBarHorizontal = null;
        target.layUp = null;
        target.tevProgressnum = null;
        target.layJindu = null;
        target.tevVesionname = null;

        view2131296377.setOnClickListener(null);
        view2131296377 = null;
    }
}
