/*
 * Finds recyview and swipeTarget in the inflated view and assigns them to MedalFragment's fields;
 * unbind nulls both fields and can run only once per binding.
 */
package com.prirazo.declutterclient.fragment.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.declutterclient.R;

public class MedalFragment_ViewBinding implements Unbinder {
  private MedalFragment target;

  @UiThread
  public MedalFragment_ViewBinding(MedalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, naming the field in the message.
    target.recyview = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalFragment target = this.target;
    // A second unbind on the same binding throws; a rebind in onCreateView creates a new binding
    // object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyview = null;
    target.swipeTarget = null;
  }
}
