/*
 * Wires each @BindView field of CodeLoginActivity to its view in the inflated layout, failing at
 * bind time if an id is missing or the view has the wrong type, and clears the fields again on
 * unbind.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.declutterclient.R;

public class CodeLoginActivity_ViewBinding implements Unbinder {
  private CodeLoginActivity target;

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeLoginActivity_ViewBinding(CodeLoginActivity target, View source) {
    this.target = target;

    target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    // The field name and the layout id differ here: edit_phone is looked up under edit_phone_view.
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone_view, "field 'edit_phone'", EditText.class);
    target.tv_sendCode = Utils.findRequiredViewAsType(source, R.id.tv_sendCode, "field 'tv_sendCode'", TextView.class);
    target.tv_argree1 = Utils.findRequiredViewAsType(source, R.id.tv_argree1, "field 'tv_argree1'", TextView.class);
    target.ll_wxLogin = Utils.findRequiredViewAsType(source, R.id.ll_wxLogin, "field 'll_wxLogin'", LinearLayout.class);
    target.tevTitle = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'tevTitle'", TextView.class);
    target.tevTitle1 = Utils.findRequiredViewAsType(source, R.id.tev_title1, "field 'tevTitle1'", TextView.class);
    target.ckRb = Utils.findRequiredViewAsType(source, R.id.ck_rb, "field 'ckRb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeLoginActivity target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_close = null;
    target.edit_phone = null;
    target.tv_sendCode = null;
    target.tv_argree1 = null;
    target.ll_wxLogin = null;
    target.tevTitle = null;
    target.tevTitle1 = null;
    target.ckRb = null;
  }
}
