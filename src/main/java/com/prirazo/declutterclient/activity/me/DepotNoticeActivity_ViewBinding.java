/*
 * Fills DepotNoticeActivity's topBar, recyview and swipeToLoadLayout fields by looking up each
 * required id in the source view and casting it to its field's type. The one-argument constructor
 * searches the activity's decor view. unbind nulls target first, so any repeat call throws
 * IllegalStateException before the three fields are cleared.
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

public class DepotNoticeActivity_ViewBinding implements Unbinder {
  private DepotNoticeActivity target;

  @UiThread
  public DepotNoticeActivity_ViewBinding(DepotNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepotNoticeActivity_ViewBinding(DepotNoticeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view, so the layout must contain all
    // three.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.recyview = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepotNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.recyview = null;
    target.swipeToLoadLayout = null;
  }
}
