/*
 * Connects the top bar, the swipe layout and the list of a ReleaseActivity to the activity's
 * fields by id, using Butter Knife's view utilities. unbind nulls those fields and may run only
 * once.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.wrvList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'wrvList'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    // target is the cleared-state flag: the first unbind nulls it, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.swipeToLoadLayout = null;
    target.wrvList = null;
  }
}
