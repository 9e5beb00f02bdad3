/*
 * Wires DetialActivity's annotated fields to views in its layout, throwing at bind time if any
 * required id is missing or has the wrong type. One view, tev_pulish, is bound both as a field and
 * as a click source: its listener forwards to target.onViewClicked and the view is kept in a field
 * so unbind can detach it. unbind nulls every field and removes that listener, and may run only
 * once per binding.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.company.library.toolkit.view.TopBar;
import com.company.library.toolkit.webview.Html5Webview;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;

public class DetialActivity_ViewBinding implements Unbinder {
  private DetialActivity target;

  /**
   * Holds the tev_pulish view solely so unbind can remove the click listener installed on it.
   */
  private View view7f0902ce;

  @UiThread
  public DetialActivity_ViewBinding(DetialActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetialActivity_ViewBinding(final DetialActivity target, View source) {
    this.target = target;

    // Reused only for the view that needs both a field assignment and a listener.
    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.tv_detial_title = Utils.findRequiredViewAsType(source, R.id.tv_detial_title, "field 'tv_detial_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_read_num = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tv_read_num'", TextView.class);
    target.tev_pl = Utils.findRequiredViewAsType(source, R.id.tev_pl, "field 'tev_pl'", TextView.class);
    target.iv_detial_icon = Utils.findRequiredViewAsType(source, R.id.iv_detial_icon, "field 'iv_detial_icon'", RoundImageView.class);
    target.comment_recyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'comment_recyclerview'", WrapRecyclerView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_collection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'll_collection'", LinearLayout.class);
    target.iv_collection_icon = Utils.findRequiredViewAsType(source, R.id.iv_collection_icon, "field 'iv_collection_icon'", ImageView.class);
    target.tv_collection_num = Utils.findRequiredViewAsType(source, R.id.tv_collection_num, "field 'tv_collection_num'", TextView.class);
    target.ll_replay = Utils.findRequiredViewAsType(source, R.id.ll_replay, "field 'll_replay'", LinearLayout.class);
    target.tv_replay_num = Utils.findRequiredViewAsType(source, R.id.tv_replay_num, "field 'tv_replay_num'", TextView.class);
    target.ll_fabulous = Utils.findRequiredViewAsType(source, R.id.ll_fabulous, "field 'll_fabulous'", LinearLayout.class);
    target.iv_fabulous_icon = Utils.findRequiredViewAsType(source, R.id.iv_fabulous_icon, "field 'iv_fabulous_icon'", ImageView.class);
    target.tv_fabulous_num = Utils.findRequiredViewAsType(source, R.id.tv_fabulous_num, "field 'tv_fabulous_num'", TextView.class);
    target.detial_webview = Utils.findRequiredViewAsType(source, R.id.detial_webview, "field 'detial_webview'", Html5Webview.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", NestedScrollView.class);
    // The view is found untyped first so the same reference can get the listener; the description
    // names both the field and the method so a missing-id error mentions both.
    view = Utils.findRequiredView(source, R.id.tev_pulish, "field 'tevPulish' and method 'onViewClicked'");
    // castView throws if the view found under tev_pulish is not a RoundTextView.
    target.tevPulish = Utils.castView(view, R.id.tev_pulish, "field 'tevPulish'", RoundTextView.class);
    view7f0902ce = view;
    // The debouncing listener suppresses rapid repeated taps, so onViewClicked is not triggered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layXx = Utils.findRequiredViewAsType(source, R.id.lay_xx, "field 'layXx'", LinearLayout.class);
    target.medal = Utils.findRequiredViewAsType(source, R.id.img_medal, "field 'medal'", ImageView.class);
    target.imgTericon = Utils.findRequiredViewAsType(source, R.id.img_tericon, "field 'imgTericon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.topBar = null;
    target.swipeToLoadLayout = null;
    target.tv_detial_title = null;
    target.tv_name = null;
    target.tv_read_num = null;
    target.tev_pl = null;
    target.iv_detial_icon = null;
    target.comment_recyclerview = null;
    target.et_comment = null;
    target.tv_time = null;
    target.ll_collection = null;
    target.iv_collection_icon = null;
    target.tv_collection_num = null;
    target.ll_replay = null;
    target.tv_replay_num = null;
    target.ll_fabulous = null;
    target.iv_fabulous_icon = null;
    target.tv_fabulous_num = null;
    target.detial_webview = null;
    target.tv_follow = null;
    target.swipeTarget = null;
    target.tevPulish = null;
    target.layXx = null;
    target.medal = null;
    target.imgTericon = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity reachable.
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
  }
}
