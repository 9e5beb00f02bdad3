/*
 * Connects FollowActivity's three view fields to the views with ids topBar, recyview and
 * swipeToLoadLayout, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches the given source view.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

public class FollowActivity_ViewBinding implements Unbinder {
    private FollowActivity target;

    @UiThread
    public FollowActivity_ViewBinding(FollowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowActivity_ViewBinding(FollowActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all three views.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'swipeTarget'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowActivity target = this.target;
        // unbind may run only once, and a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
    }
}
