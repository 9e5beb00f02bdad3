/*
 * Binds MsgCommentActivity's back image, tab strip and pager from its layout, and sends back-image
 * clicks to the no-argument onViewClicked. unbind reverses this by clearing the fields and the
 * listener, and it may run only once.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.prirazo.declutterclient.R;

/**
 * 评论
 */
public class MsgCommentActivity_ViewBinding implements Unbinder {
  private MsgCommentActivity target;

  private View imgBackView;

  @UiThread
  public MsgCommentActivity_ViewBinding(MsgCommentActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgCommentActivity_ViewBinding(final MsgCommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
    target.stlTags = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'stlTags'", SmartTabLayout.class);
    target.vpTags = Utils.findRequiredViewAsType(source, R.id.viewpager_cotennt, "field 'vpTags'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCommentActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgBack = null;
    target.stlTags = null;
    target.vpTags = null;

    // The back view is kept in imgBackView only so that its listener can be removed here.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
