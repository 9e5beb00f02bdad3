/*
 * Binds MainActivity's view fields by id. The one-argument constructor searches the window's decor
 * view, and the two-argument one looks each id up in the given view and casts it to the field's
 * type. unbind clears the target and nulls every field; it can run once per binding.
 */
package com.prirazo.declutterclient;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field text is used in the error thrown when a view is missing or has another
    // type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_main_view_page, "field 'mViewPager'", NoScrollViewPager.class);
    target.rb_home = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rb_home'", RadioButton.class);
    target.rb_collection = Utils.findRequiredViewAsType(source, R.id.rb_Collection, "field 'rb_collection'", RadioButton.class);
    target.rb_service = Utils.findRequiredViewAsType(source, R.id.rb_service, "field 'rb_service'", RadioButton.class);
    target.rb_me = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'rb_me'", RadioButton.class);
    target.flay_me = Utils.findRequiredViewAsType(source, R.id.flay_me, "field 'flay_me'", FrameLayout.class);
    target.img_newmsg = Utils.findRequiredViewAsType(source, R.id.img_newmsg, "field 'img_newmsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.rb_home = null;
    target.rb_collection = null;
    target.rb_service = null;
    target.rb_me = null;
    target.flay_me = null;
    target.img_newmsg = null;
  }
}
