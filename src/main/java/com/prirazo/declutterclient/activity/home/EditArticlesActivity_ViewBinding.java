/*
 * Looks up the edit screen's views under a root view, stores them in the activity's fields and
 * sends clicks on six of them to the activity's single onViewClicked method; unbind undoes both.
 * Every lookup is required, so the layout must already be in place when the constructor runs, and
 * a missing id or a wrong view type fails at once instead of leaving a null field. The clicked
 * views are also kept here so that unbind can remove their listeners after the activity's fields
 * are cleared.
 */
package com.prirazo.declutterclient.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;

public class EditArticlesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private EditArticlesActivity target;

  /**
   * Each view field below holds a clicked view only so that unbind can detach its listener;
   * view1b23 is the one clickable view with no matching activity field.
   */
  private View view1aa1;

  private View view1a98;

  private View view1c35;

  private View view1c01;

  private View view1b28;

  private View view1b23;

  @UiThread
  public EditArticlesActivity_ViewBinding(EditArticlesActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditArticlesActivity_ViewBinding(final EditArticlesActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
    // The view is fetched and cast in two steps because the untyped reference is also needed for
    // the listener; the quoted text names the field and the method in the failure message.
    view = Utils.findRequiredView(source, R.id.lay_noimg, "field 'layNoimg' and method 'onViewClicked'");
    target.layNoimg = Utils.castView(view, R.id.lay_noimg, "field 'layNoimg'", LinearLayout.class);
    view1aa1 = view;
    // The debouncing listener drops a tap that lands before the previous handled click is
    // released, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method with the tapped view, so the activity has to tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.imgFm = Utils.findRequiredViewAsType(source, R.id.img_fm, "field 'imgFm'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tev_replace, "field 'tevReplace' and method 'onViewClicked'");
    target.tevReplace = Utils.castView(view, R.id.tev_replace, "field 'tevReplace'", RoundTextView.class);
    view1a98 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tev_delect, "field 'tevDelect' and method 'onViewClicked'");
    target.tevDelect = Utils.castView(view, R.id.tev_delect, "field 'tevDelect'", RoundTextView.class);
    view1c35 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layHaveimg = Utils.findRequiredViewAsType(source, R.id.lay_haveimg, "field 'layHaveimg'", FrameLayout.class);
    target.tevCategory = Utils.findRequiredViewAsType(source, R.id.tev_category, "field 'tevCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tev_addlabel, "field 'tevAddlabel' and method 'onViewClicked'");
    target.tevAddlabel = Utils.castView(view, R.id.tev_addlabel, "field 'tevAddlabel'", TextView.class);
    view1c01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flayLabel = Utils.findRequiredViewAsType(source, R.id.flay_label, "field 'flayLabel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tev_pulish, "field 'tevPulish' and method 'onViewClicked'");
    target.tevPulish = Utils.castView(view, R.id.tev_pulish, "field 'tevPulish'", RoundTextView.class);
    view1b28 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_selectcategory, "method 'onViewClicked'");
    view1b23 = view;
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
    EditArticlesActivity target = this.target;
    // A second call throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.layNoimg = null;
    target.imgFm = null;
    target.tevReplace = null;
    target.tevDelect = null;
    target.layHaveimg = null;
    target.tevCategory = null;
    target.tevAddlabel = null;
    target.flayLabel = null;
    target.tevPulish = null;

    // Listeners are removed because each one captures the activity, and a view that outlives it
    // would keep it reachable.
    view1aa1.setOnClickListener(null);
    view1aa1 = null;
    view1a98.setOnClickListener(null);
    view1a98 = null;
    view1c35.setOnClickListener(null);
    view1c35 = null;
    view1c01.setOnClickListener(null);
    view1c01 = null;
    view1b28.setOnClickListener(null);
    view1b28 = null;
    view1b23.setOnClickListener(null);
    view1b23 = null;
  }
}
