/*
 * Assigns FabulousFragment's swipeToLoadLayout and wrvList from views found by id in the given
 * root, and nulls them on unbind.
 */
package com.prirazo.declutterclient.fragment.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.prirazo.declutterclient.R;

public class FabulousFragment_ViewBinding implements Unbinder {
  private FabulousFragment target;

  @UiThread
  public FabulousFragment_ViewBinding(FabulousFragment target, View source) {
    this.target = target;
    // Binding fails at once with an exception if either id is absent or holds a view of another
    // type.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.wrvList = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'wrvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FabulousFragment target = this.target;
    // Valid once per binding: it drops the target and clears both fields, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.swipeToLoadLayout = null;
    target.wrvList = null;
  }
}
