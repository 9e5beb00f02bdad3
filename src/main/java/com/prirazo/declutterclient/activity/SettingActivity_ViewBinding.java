/*
 * Binds the settings screen's views to SettingActivity's fields by id and sends clicks on the
 * version row to the activity's onViewClicked. The constructor looks up each view under a root
 * view, and unbind later clears the same fields and the click listener. The two must run in that
 * order, and unbind may run only once.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;
    /**
     * Holds the version row so that unbind can remove its click listener after the activity's
     * fields have been cleared.
     */
    private View view2131297032;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong class, and the quoted
        // text names the field in that error.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.tv_cacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cacheSize, "field 'tv_cacheSize'", TextView.class);
        target.rl_clearcache = Utils.findRequiredViewAsType(source, R.id.rl_clearcache, "field 'rl_clearcache'", RelativeLayout.class);
        target.rl_Accountbinding = Utils.findRequiredViewAsType(source, R.id.rl_Accountbinding, "field 'rl_Accountbinding'", RelativeLayout.class);
        target.rl_agreement = Utils.findRequiredViewAsType(source, R.id.rl_agreement, "field 'rl_agreement'", RelativeLayout.class);
        target.rl_privacy = Utils.findRequiredViewAsType(source, R.id.rl_privacy, "field 'rl_privacy'", RelativeLayout.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        // The version row serves both as a field and as the click source, so it is found once and
        // then cast separately.
        View view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
        target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
        view2131297032 = view;
        // The debouncing listener ignores further clicks until the first one has been handled,
        // then forwards the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cancellation = Utils.findRequiredViewAsType(source, R.id.tv_cancellation, "field 'cancellation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind has no target left, so it fails loudly instead of touching fields that
        // are already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBar = null;
        target.tv_cacheSize = null;
        target.rl_clearcache = null;
        target.rl_Accountbinding = null;
        target.rl_agreement = null;
        target.rl_privacy = null;
        target.tv_version = null;
        target.tv_logout = null;
        target.tvUpdate = null;
        target.rlVersion = null;
        target.cancellation = null;
        // Removing the listener drops the anonymous listener's reference to the activity.
        view2131297032.setOnClickListener(null);
        view2131297032 = null;
    }
}
