/*
 * Binds the fragment's four view fields from its inflated layout and clears them again on unbind.
 * The constructor looks up each id in source and casts the view to its field's type; unbind sets
 * the fields to null and can run only once per binding.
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
import com.prirazo.declutterclient.bannerview.SlideShowView1;
import com.prirazo.declutterclient.widget.ObservableScrollView;

public class ChannelFragment_ViewBinding implements Unbinder {
  private ChannelFragment target;

  @UiThread
  public ChannelFragment_ViewBinding(ChannelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the field named in the message, when the id is missing
    // or the view has another type.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ObservableScrollView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.wrvList = Utils.findRequiredViewAsType(source, R.id.wrapRecyClerview_list, "field 'wrvList'", WrapRecyclerView.class);
    target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", SlideShowView1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared, and
    // that marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.wrvList = null;
    target.banner_view = null;
  }
}
