/*
 * Looks up the eight SearchActivity view fields by layout id and assigns them; unbind sets them
 * all to null again. findRequiredViewAsType throws if a view is missing or has the wrong type, so
 * a layout change shows up when the screen opens.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.company.library.toolkit.view.FlowLayoutView;
import com.prirazo.declutterclient.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no explicit root, the search starts from the activity window's decor view, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.flowlayout_view = Utils.findRequiredViewAsType(source, R.id.flowlayout_view, "field 'flowlayout_view'", FlowLayoutView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.wrvList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'wrvList'", WrapRecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'et_search'", EditText.class);
    target.ll_search_content = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'll_search_content'", LinearLayout.class);
    target.ll_search_label = Utils.findRequiredViewAsType(source, R.id.ll_search_label, "field 'll_search_label'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target doubles as a bound flag: the first unbind sets it to null, so a second call throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayout_view = null;
    target.rl_back = null;
    target.swipeToLoadLayout = null;
    target.wrvList = null;
    target.et_search = null;
    target.ll_search_content = null;
    target.ll_search_label = null;
    target.tv_search = null;
  }
}
