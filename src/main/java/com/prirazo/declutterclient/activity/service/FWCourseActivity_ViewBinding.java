/*
 * Binds an FWCourseActivity's view fields to the views of its layout and sends clicks on the city
 * and save views to the activity's onViewClicked. The constructor resolves each id under the given
 * root and throws an exception naming the field if a view is missing or has the wrong type. The
 * two clickable views are remembered here so unbind can remove their listeners. unbind nulls the
 * activity's fields and may be called only once.
 */
package com.prirazo.declutterclient.activity.service;

import android.view.View;
import android.widget.EditText;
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

public class FWCourseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null target marks the bindings as already released.
   */
  private FWCourseActivity target;

  private View cityView;

  private View saveView;

  @UiThread
  public FWCourseActivity_ViewBinding(FWCourseActivity target) {
    // Searches the whole window, so the layout ids must be present in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FWCourseActivity_ViewBinding(final FWCourseActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", RoundImageView.class);
    target.tevTitle = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'tevTitle'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editTel = Utils.findRequiredViewAsType(source, R.id.edit_tel, "field 'editTel'", EditText.class);
    target.tevX = Utils.findRequiredViewAsType(source, R.id.tev_x, "field 'tevX'", TextView.class);
    target.tev3 = Utils.findRequiredViewAsType(source, R.id.tev3, "field 'tev3'", TextView.class);
    // Found and cast in two steps so the same object can be kept in cityView and given a listener.
    view = Utils.findRequiredView(source, R.id.tev_city, "field 'tevCity' and method 'onViewClicked'");
    target.tevCity = Utils.castView(view, R.id.tev_city, "field 'tevCity'", TextView.class);
    cityView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap on save runs the form check once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tevS = Utils.findRequiredViewAsType(source, R.id.tev_s, "field 'tevS'", TextView.class);
    target.editTjname = Utils.findRequiredViewAsType(source, R.id.edit_tjname, "field 'editTjname'", EditText.class);
    target.editTjtel = Utils.findRequiredViewAsType(source, R.id.edit_tjtel, "field 'editTjtel'", EditText.class);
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
    FWCourseActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.imgIcon = null;
    target.tevTitle = null;
    target.editName = null;
    target.editTel = null;
    target.tevX = null;
    target.tev3 = null;
    target.tevCity = null;
    target.tevS = null;
    target.editTjname = null;
    target.editTjtel = null;
    target.tevSave = null;

    // Detaching the listeners stops the views from calling back into the activity after unbinding.
    cityView.setOnClickListener(null);
    cityView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
