/*
 * Connects MyMedalActivity's view fields to views found by id. Each lookup is required and fails
 * at once if the id is missing from the layout. The rules text and the back image also get click
 * listeners that forward to onViewClicked. unbind reverses all of this by clearing the fields and
 * listeners.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;

public class MyMedalActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a second unbind call throws.
   */
  private MyMedalActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View tevRuleView;

  private View imgBackView;

  @UiThread
  public MyMedalActivity_ViewBinding(MyMedalActivity target) {
    // Looks up every view under the activity's window decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMedalActivity_ViewBinding(final MyMedalActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // The view is fetched and then cast in a separate step because it also needs a click listener;
    // the message names both the field and the method for the error case.
    view = Utils.findRequiredView(source, R.id.tev_rule, "field 'tevRule' and method 'onViewClicked'");
    target.tevRule = Utils.castView(view, R.id.tev_rule, "field 'tevRule'", TextView.class);
    tevRuleView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling onViewClicked;
    // img_back below gets the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tevMedalnum = Utils.findRequiredViewAsType(source, R.id.tev_medalnum, "field 'tevMedalnum'", TextView.class);
    target.tevNowearmedal = Utils.findRequiredViewAsType(source, R.id.tev_nowearmedal, "field 'tevNowearmedal'", TextView.class);
    target.tevMedalname = Utils.findRequiredViewAsType(source, R.id.tev_medalname, "field 'tevMedalname'", RoundTextView.class);
    target.frlayMedal = Utils.findRequiredViewAsType(source, R.id.frlay_medal, "field 'frlayMedal'", FrameLayout.class);
    target.medalicon = Utils.findRequiredViewAsType(source, R.id.img_medalicon, "field 'medalicon'", ImageView.class);
    target.ctlay = Utils.findRequiredViewAsType(source, R.id.ctlay, "field 'ctlay'", CollapsingToolbarLayout.class);
    target.stlTags = Utils.findRequiredViewAsType(source, R.id.stlTags, "field 'stlTags'", SmartTabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.vpTags = Utils.findRequiredViewAsType(source, R.id.vpTags, "field 'vpTags'", ViewPager.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedalActivity target = this.target;
    // A null target means unbind already ran; this guard makes a repeat call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tevRule = null;
    target.tevMedalnum = null;
    target.tevNowearmedal = null;
    target.tevMedalname = null;
    target.frlayMedal = null;
    target.medalicon = null;
    target.ctlay = null;
    target.stlTags = null;
    target.appbar = null;
    target.vpTags = null;
    target.mainContent = null;
    target.imgBack = null;

    // Removing the listeners drops their references to the activity along with the cleared fields.
    tevRuleView.setOnClickListener(null);
    tevRuleView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
