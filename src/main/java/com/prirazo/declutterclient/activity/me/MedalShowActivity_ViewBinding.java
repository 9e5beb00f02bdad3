/*
 * Connects MedalShowActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each required view by id, casts it to the field's type, and attaches
 * debounced click listeners. The back view calls the no-argument onViewClicked, while the wear and
 * share views call onViewClicked(View) with the clicked view. unbind clears the activity's fields
 * and the listeners, and may run only once.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.prirazo.declutterclient.R;

public class MedalShowActivity_ViewBinding implements Unbinder {
  private MedalShowActivity target;

  private View rlBackView;
  private View tevMedaloperationView;
  private View tevMedalshareView;

  @UiThread
  public MedalShowActivity_ViewBinding(MedalShowActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedalShowActivity_ViewBinding(final MedalShowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Kept so unbind can detach this listener after the activity's field has been cleared.
    rlBackView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.singlemedal = Utils.findRequiredViewAsType(source, R.id.relay_singlemedal, "field 'singlemedal'", RelativeLayout.class);
    target.imgMedalicon = Utils.findRequiredViewAsType(source, R.id.img_medalicon, "field 'imgMedalicon'", ImageView.class);
    target.tevMedalname = Utils.findRequiredViewAsType(source, R.id.tev_medalname, "field 'tevMedalname'", TextView.class);
    target.tevMetalleveldescribe = Utils.findRequiredViewAsType(source, R.id.tev_metalleveldescribe, "field 'tevMetalleveldescribe'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tev_medaloperation, "field 'tevMedaloperation' and method 'onViewClicked'");
    target.tevMedaloperation = Utils.castView(view, R.id.tev_medaloperation, "field 'tevMedaloperation'", RoundTextView.class);
    tevMedaloperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, which onViewClicked(View) switches on by id to tell the wear
        // button from the share button.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tev_medalshare, "field 'tevMedalshare' and method 'onViewClicked'");
    target.tevMedalshare = Utils.castView(view, R.id.tev_medalshare, "field 'tevMedalshare'", RoundTextView.class);
    tevMedalshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layOperation = Utils.findRequiredViewAsType(source, R.id.lay_operation, "field 'layOperation'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpTags = Utils.findRequiredViewAsType(source, R.id.vpTags, "field 'vpTags'", ViewPager.class);
    target.layMultiplemedal = Utils.findRequiredViewAsType(source, R.id.lay_multiplemedal, "field 'layMultiplemedal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalShowActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.singlemedal = null;
    target.imgMedalicon = null;
    target.tevMedalname = null;
    target.tevMetalleveldescribe = null;
    target.imgIcon = null;
    target.tevMedaloperation = null;
    target.tevMedalshare = null;
    target.layOperation = null;
    target.tabLayout = null;
    target.vpTags = null;
    target.layMultiplemedal = null;

    // Listeners are removed through the stored views, since the activity's fields are already null
    // at this point.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tevMedaloperationView.setOnClickListener(null);
    tevMedaloperationView = null;
    tevMedalshareView.setOnClickListener(null);
    tevMedalshareView = null;
  }
}
