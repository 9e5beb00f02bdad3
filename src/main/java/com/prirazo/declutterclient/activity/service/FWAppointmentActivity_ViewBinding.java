/*
 * Connects an FWAppointmentActivity to the views of its layout and sends clicks back to it. The
 * constructor looks up each required view by id, casts it and stores it in one of the activity's
 * fields. The city, date, ter and save views also get a debouncing click listener that calls the
 * activity's onViewClicked with the clicked view. Those four views are kept in this class so
 * unbind can detach their listeners later. unbind may run only once; after it, the activity's view
 * fields are null.
 */
package com.prirazo.declutterclient.activity.service;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;

public class FWAppointmentActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled here. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private FWAppointmentActivity target;

  /**
   * These four views are held only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View cityView;

  private View dateView;

  private View terView;

  private View saveView;

  @UiThread
  public FWAppointmentActivity_ViewBinding(FWAppointmentActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FWAppointmentActivity_ViewBinding(final FWAppointmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error message.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", RoundImageView.class);
    target.tevTitle = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'tevTitle'", TextView.class);
    target.tevPrice = Utils.findRequiredViewAsType(source, R.id.tev_price, "field 'tevPrice'", TextView.class);
    target.tev1 = Utils.findRequiredViewAsType(source, R.id.tev1, "field 'tev1'", TextView.class);
    // For clickable views, lookup and cast are split so the same view object can be stored in the
    // field, kept in cityView and given a listener. The error text names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tev_city, "field 'tevCity' and method 'onViewClicked'");
    target.tevCity = Utils.castView(view, R.id.tev_city, "field 'tevCity'", TextView.class);
    cityView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap calls onViewClicked once. The activity tells the four views apart by
    // the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layS = Utils.findRequiredViewAsType(source, R.id.lay_s, "field 'layS'", RelativeLayout.class);
    target.tev3 = Utils.findRequiredViewAsType(source, R.id.tev3, "field 'tev3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tev_date, "field 'tevDate' and method 'onViewClicked'");
    target.tevDate = Utils.castView(view, R.id.tev_date, "field 'tevDate'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tevS1 = Utils.findRequiredViewAsType(source, R.id.tev_s1, "field 'tevS1'", TextView.class);
    target.tev31 = Utils.findRequiredViewAsType(source, R.id.tev31, "field 'tev31'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tev_ter, "field 'tevTer' and method 'onViewClicked'");
    target.tevTer = Utils.castView(view, R.id.tev_ter, "field 'tevTer'", TextView.class);
    terView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tevS2 = Utils.findRequiredViewAsType(source, R.id.tev_s2, "field 'tevS2'", TextView.class);
    target.edremarks = Utils.findRequiredViewAsType(source, R.id.edit_remarks, "field 'edremarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tev_save, "field 'tevSave' and method 'onViewClicked'");
    target.tevSave = Utils.castView(view, R.id.tev_save, "field 'tevSave'", RoundTextView.class);
    saveView = view;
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
    FWAppointmentActivity target = this.target;
    // Copying target into a local before clearing it lets the fields below be nulled. A repeated
    // call fails fast here instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.topBar = null;
    target.imgIcon = null;
    target.tevTitle = null;
    target.tevPrice = null;
    target.tev1 = null;
    target.tevCity = null;
    target.layS = null;
    target.tev3 = null;
    target.tevDate = null;
    target.tevS1 = null;
    target.tev31 = null;
    target.tevTer = null;
    target.tevS2 = null;
    target.edremarks = null;
    target.tevSave = null;

    // Removing the listeners stops the anonymous listeners, which hold the activity, from calling
    // into it after unbinding.
    cityView.setOnClickListener(null);
    cityView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    terView.setOnClickListener(null);
    terView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
