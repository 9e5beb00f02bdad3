/*
 * Connects a BindingScuccessActivity to its layout. It finds the required img_back view, stores it
 * in the activity's imgBack field as an ImageView, and sends its clicks through a debouncing
 * listener to onViewClicked. The view is kept in imgBackView so that unbind can detach the
 * listener later. unbind clears target first, so a second call throws instead of clearing again.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirazo.declutterclient.R;

public class BindingScuccessActivity_ViewBinding implements Unbinder {
  private BindingScuccessActivity target;

  private View imgBackView;

  @UiThread
  public BindingScuccessActivity_ViewBinding(BindingScuccessActivity target) {
    // The one-argument form searches the activity's whole decor view for img_back.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingScuccessActivity_ViewBinding(final BindingScuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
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
    BindingScuccessActivity target = this.target;
    // target is nulled before the fields are cleared, so this check makes every unbind after the
    // first one throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
