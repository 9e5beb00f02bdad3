/*
 * Looks up the views of an address form by resource id, stores them in EditAddressActivity's
 * fields, and sends clicks on five of them (tevDelect, the two gender rows, save and the city
 * selector) to its single onViewClicked method. The constructor needs the activity's layout to be
 * in place, because each lookup is required and fails when an id is absent. unbind clears the
 * target's fields and the click listeners, and it may run only once.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;
import com.liys.lswitch.LSwitch;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  /**
   * These private View references exist only so that unbind can remove the click listeners; the
   * target keeps the typed fields.
   */
  private View tevDelectView;

  private View llManView;

  private View llWomanView;

  private View tevSaveView;

  private View reySelectcityView;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.tev_delect, "field 'tevDelect' and method 'onViewClicked'");
    target.tevDelect = Utils.castView(view, R.id.tev_delect, "field 'tevDelect'", TextView.class);
    tevDelectView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can tell the five sources apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tevName = Utils.findRequiredViewAsType(source, R.id.tev_name, "field 'tevName'", EditText.class);
    target.ck_man = Utils.findRequiredViewAsType(source, R.id.ck_man, "field 'ck_man'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_man, "field 'llMan' and method 'onViewClicked'");
    target.llMan = Utils.castView(view, R.id.ll_man, "field 'llMan'", LinearLayout.class);
    llManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ck_woman = Utils.findRequiredViewAsType(source, R.id.ck_woman, "field 'ck_woman'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_woman, "field 'llWoman' and method 'onViewClicked'");
    target.llWoman = Utils.castView(view, R.id.ll_woman, "field 'llWoman'", LinearLayout.class);
    llWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tevTel = Utils.findRequiredViewAsType(source, R.id.tev_tel, "field 'tevTel'", EditText.class);
    target.tevCity = Utils.findRequiredViewAsType(source, R.id.tev_city, "field 'tevCity'", TextView.class);
    target.tevHousenumber = Utils.findRequiredViewAsType(source, R.id.tev_housenumber, "field 'tevHousenumber'", EditText.class);
    target.lswitch = Utils.findRequiredViewAsType(source, R.id.lswitch, "field 'lswitch'", LSwitch.class);
    view = Utils.findRequiredView(source, R.id.tev_save, "field 'tevSave' and method 'onViewClicked'");
    target.tevSave = Utils.castView(view, R.id.tev_save, "field 'tevSave'", RoundTextView.class);
    tevSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The city selector is bound only for its click; the target gets no field for it.
    view = Utils.findRequiredView(source, R.id.rey_selectcity, "method 'onViewClicked'");
    reySelectcityView = view;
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
    EditAddressActivity target = this.target;
    // A second unbind call lands here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tevDelect = null;
    target.tevName = null;
    target.ck_man = null;
    target.llMan = null;
    target.ck_woman = null;
    target.llWoman = null;
    target.tevTel = null;
    target.tevCity = null;
    target.tevHousenumber = null;
    target.lswitch = null;
    target.tevSave = null;

    // Removing the listeners drops the anonymous callbacks, which hold a reference to the
    // activity.
    tevDelectView.setOnClickListener(null);
    tevDelectView = null;
    llManView.setOnClickListener(null);
    llManView = null;
    llWomanView.setOnClickListener(null);
    llWomanView = null;
    tevSaveView.setOnClickListener(null);
    tevSaveView = null;
    reySelectcityView.setOnClickListener(null);
    reySelectcityView = null;
  }
}
