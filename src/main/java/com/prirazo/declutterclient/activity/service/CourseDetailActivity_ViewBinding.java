/*
 * Binds CourseDetailActivity's nine view fields by id and sends clicks on lay_sc, tev_enroll and
 * lay_back to its onViewClicked. Each lookup throws with a message naming the field if the id is
 * missing or the view has the wrong type. The three clickable views are also kept here, so unbind
 * can remove their listeners after it nulls the activity's fields.
 */
package com.prirazo.declutterclient.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bannerview.SlideShowView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Keeps the lay_sc view so unbind can detach its listener; the two fields below do the same for
   * tev_enroll and lay_back.
   */
  private View view7f090180;

  private View view7f0902b7;

  private View view7f090169;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found without a cast, then cast into the field, stored and
    // given a listener.
    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", SlideShowView.class);
    target.tevTitle = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'tevTitle'", TextView.class);
    target.tevPrice = Utils.findRequiredViewAsType(source, R.id.tev_price, "field 'tevPrice'", TextView.class);
    target.recyclerDate = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recyclerDate'", RecyclerView.class);
    target.imgScicon = Utils.findRequiredViewAsType(source, R.id.img_scicon, "field 'imgScicon'", ImageView.class);
    // The description names both the field and the method, so an error message shows which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.lay_sc, "field 'laySc' and method 'onViewClicked'");
    target.laySc = Utils.castView(view, R.id.lay_sc, "field 'laySc'", LinearLayout.class);
    view7f090180 = view;
    // The debouncing listener drops a click that comes while an earlier one is still pending, then
    // forwards the rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tev_enroll, "field 'tevEnroll' and method 'onViewClicked'");
    target.tevEnroll = Utils.castView(view, R.id.tev_enroll, "field 'tevEnroll'", RoundTextView.class);
    view7f0902b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'layBack' and method 'onViewClicked'");
    target.layBack = Utils.castView(view, R.id.lay_back, "field 'layBack'", LinearLayout.class);
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain field binding with no click handler, so no view is kept for it.
    target.flay_city = Utils.findRequiredViewAsType(source, R.id.flay_city, "field 'flay_city'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.tevTitle = null;
    target.tevPrice = null;
    target.recyclerDate = null;
    target.imgScicon = null;
    target.laySc = null;
    target.tevEnroll = null;
    target.layBack = null;
    target.flay_city = null;

    // Removing the listeners stops these views from holding a reference back to the activity.
    view7f090180.setOnClickListener(null);
    view7f090180 = null;
    view7f0902b7.setOnClickListener(null);
    view7f0902b7 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
  }
}
