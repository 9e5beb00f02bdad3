/*
 * Butter Knife view binding for the address list screen: it assigns the top bar, list, refresh
 * layout and add button to the activity's fields and sends add-button clicks to onViewClicked().
 * unbind() clears those fields and removes the click listener, and a second call throws.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * Kept so unbind() can remove the click listener it set.
   */
  private View tevAddView;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'swipeTarget'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // The add button is looked up once with findRequiredView and cast afterwards, because the same
    // view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tev_add, "field 'tevAdd' and method 'onViewClicked'");
    target.tevAdd = Utils.castView(view, R.id.tev_add, "field 'tevAdd'", TextView.class);
    tevAddView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap opens the
    // editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListActivity target = this.target;
    // Fails if the bindings were already cleared by an earlier unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.tevAdd = null;

    // Clearing the listener stops the view from keeping a reference to the activity through the
    // anonymous listener.
    tevAddView.setOnClickListener(null);
    tevAddView = null;
  }
}
