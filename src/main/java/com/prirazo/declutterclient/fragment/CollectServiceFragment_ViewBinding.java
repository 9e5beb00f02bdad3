/*
 * Connects CollectServiceFragment's swipeToLoadLayout and wrvList fields to the views with
 * matching ids in the given layout, and sets them back to null when it unbinds.
 * ButterKnife.bind(fragment, rootView) returns an instance of this class as the fragment's
 * Unbinder. The constructor throws if either id is missing, or if swipe_target is not a
 * WrapRecyclerView.
 */
package com.prirazo.declutterclient.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.prirazo.declutterclient.R;

public class CollectServiceFragment_ViewBinding implements Unbinder {
  private CollectServiceFragment target;

  @UiThread
  public CollectServiceFragment_ViewBinding(CollectServiceFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.wrvList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'wrvList'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectServiceFragment target = this.target;
    // A second unbind throws because the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.swipeToLoadLayout = null;
    target.wrvList = null;
  }
}
