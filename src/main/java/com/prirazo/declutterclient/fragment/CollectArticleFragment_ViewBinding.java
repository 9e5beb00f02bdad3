/*
 * Connects CollectArticleFragment's swipeToLoadLayout and wrvList fields to the views with
 * matching ids in an inflated layout, and sets them back to null when it unbinds.
 * ButterKnife.bind(fragment, rootView) returns an instance of this class as the fragment's
 * Unbinder. The constructor throws if either id is missing or the view has a different type.
 */
package com.prirazo.declutterclient.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.prirazo.declutterclient.R;

public class CollectArticleFragment_ViewBinding implements Unbinder {
  private CollectArticleFragment target;

  @UiThread
  public CollectArticleFragment_ViewBinding(CollectArticleFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.wrvList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'wrvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectArticleFragment target = this.target;
    // unbind can succeed only once, because target is set to null on the first call and any later
    // call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.swipeToLoadLayout = null;
    target.wrvList = null;
  }
}
