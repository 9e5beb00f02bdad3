/*
 * Butter Knife view binding for the account binding screen: it finds the top bar, the name text
 * and the switch by id and assigns them to the activity's fields, and unbind() clears them.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;
import com.liys.lswitch.LSwitch;

public class AccountBindingActivity_ViewBinding implements Unbinder {
  private AccountBindingActivity target;

  @UiThread
  public AccountBindingActivity_ViewBinding(AccountBindingActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountBindingActivity_ViewBinding(AccountBindingActivity target, View source) {
    this.target = target;

    // The lookup fails with an exception if the id is missing or the view has a different type, so
    // the layout must contain all three ids.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.tevWechatname = Utils.findRequiredViewAsType(source, R.id.tev_wechatname, "field 'tevWechatname'", TextView.class);
    target.lswitch = Utils.findRequiredViewAsType(source, R.id.lswitch, "field 'lswitch'", LSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBindingActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tevWechatname = null;
    target.lswitch = null;
  }
}
