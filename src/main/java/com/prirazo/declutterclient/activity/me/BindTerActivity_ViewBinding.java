/*
 * Binds two view fields of BindTerActivity when constructed and clears them on unbind. The
 * one-argument constructor looks the views up from the activity's window decor view, so the
 * content view must already be set.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

/**
 * Finds the top bar and the web view by id. A missing view or a view of another type throws while
 * binding.
 */
public class BindTerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which also marks that the bindings were cleared.
   */
  private BindTerActivity target;

  @UiThread
  public BindTerActivity_ViewBinding(BindTerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTerActivity_ViewBinding(BindTerActivity target, View source) {
    this.target = target;

    // The description string names the field in the error thrown when the id is missing or has
    // another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTerActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.topBar = null;
    target.webView = null;
  }
}
