/*
 * Binds SelectTerActivity's top bar, search row, RecyclerView and swipe layout from the window's
 * view tree. Clicks on the search row go to onViewClicked through a debouncing listener. The
 * search row is kept in searchView so unbind can detach that listener. unbind nulls the activity's
 * fields and throws if it is called twice.
 */
package com.prirazo.declutterclient.activity.service;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

public class SelectTerActivity_ViewBinding implements Unbinder {
  private SelectTerActivity target;

  private View searchView;

  @UiThread
  public SelectTerActivity_ViewBinding(SelectTerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTerActivity_ViewBinding(final SelectTerActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    // Looked up and cast separately so the same view is both stored in llSearch and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyview = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.llSearch = null;
    target.recyview = null;
    target.swipeToLoadLayout = null;

    // Removing the listener drops the reference that the listener holds to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
