/*
 * Binds MultipleMedalFragment's eight view fields and wires the operation and share buttons to its
 * onViewClicked through debouncing click listeners. It keeps references to those two buttons so
 * that unbind can detach their listeners after nulling every field. A second unbind throws.
 */
package com.prirazo.declutterclient.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;

public class MultipleMedalFragment_ViewBinding implements Unbinder {
  private MultipleMedalFragment target;

  /**
   * Holds the operation button so that unbind can remove its click listener.
   */
  private View view2131296962;

  /**
   * Holds the share button for the same reason.
   */
  private View view2131296963;

  @UiThread
  public MultipleMedalFragment_ViewBinding(final MultipleMedalFragment target, View source) {
    this.target = target;

    target.imgMedalicon = Utils.findRequiredViewAsType(source, R.id.img_medalicon, "field 'imgMedalicon'", ImageView.class);
    target.tevMedalname = Utils.findRequiredViewAsType(source, R.id.tev_medalname, "field 'tevMedalname'", TextView.class);
    target.tevMetalleveldescribe = Utils.findRequiredViewAsType(source, R.id.tev_metalleveldescribe, "field 'tevMetalleveldescribe'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    View view;
    // A single lookup serves both the field and the click listener, so the error message names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.tev_medaloperation, "field 'tevMedaloperation' and method 'onViewClicked'");
    target.tevMedaloperation = Utils.castView(view, R.id.tev_medaloperation, "field 'tevMedaloperation'", RoundTextView.class);
    view2131296962 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled, which keeps a double tap from sending updateWear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is declared final so the anonymous listener can capture it and route each click
        // to onViewClicked, which switches on the view id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tev_medalshare, "field 'tevMedalshare' and method 'onViewClicked'");
    target.tevMedalshare = Utils.castView(view, R.id.tev_medalshare, "field 'tevMedalshare'", RoundTextView.class);
    view2131296963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Same routing as the operation button; onViewClicked tells the two apart by id.
        target.onViewClicked(clicked);
      }
    });
    target.layOperation = Utils.findRequiredViewAsType(source, R.id.lay_operation, "field 'layOperation'", LinearLayout.class);
    target.relaySinglemedal = Utils.findRequiredViewAsType(source, R.id.relay_singlemedal, "field 'relaySinglemedal'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleMedalFragment target = this.target;
    // Clearing target first makes any second unbind throw here, before touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMedalicon = null;
    target.tevMedalname = null;
    target.tevMetalleveldescribe = null;
    target.imgIcon = null;
    target.tevMedaloperation = null;
    target.tevMedalshare = null;
    target.layOperation = null;
    target.relaySinglemedal = null;

    // Removing the listeners drops their captured reference to the fragment along with the stored
    // views.
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131296963.setOnClickListener(null);
    view2131296963 = null;
  }
}
