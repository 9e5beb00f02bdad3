/*
 * Connects a KCFragment to its inflated layout. The constructor finds the list and swipe layout by
 * ID in the source view and assigns them to the fragment's fields, and unbind sets those fields
 * back to null.
 */
package com.prirazo.declutterclient.fragment.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.prirazo.declutterclient.R;

public class KCFragment_ViewBinding implements Unbinder {
  private KCFragment target;

  @UiThread
  public KCFragment_ViewBinding(KCFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has another type, so a layout
    // lacking either view fails at bind time.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KCFragment target = this.target;
    // Each instance can unbind once; clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
