/*
 * Finds the top bar, web view and image view of the publish screen under a root view and stores
 * them in the activity's fields, with no click listeners. The one-argument constructor searches
 * the window's decor view; unbind clears the three fields and throws if it is called a second
 * time.
 */
package com.prirazo.declutterclient.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;

public class PublishArticlesActivity_ViewBinding implements Unbinder {
  private PublishArticlesActivity target;

  @UiThread
  public PublishArticlesActivity_ViewBinding(PublishArticlesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishArticlesActivity_ViewBinding(PublishArticlesActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.but = Utils.findRequiredViewAsType(source, R.id.but, "field 'but'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishArticlesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.webView = null;
    target.but = null;
  }
}
