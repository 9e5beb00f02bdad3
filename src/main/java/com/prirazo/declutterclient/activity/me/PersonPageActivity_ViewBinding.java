/*
 * Connects the views of a person page layout to the fields of a PersonPageActivity and wires their
 * clicks, using Butter Knife's view utilities. The constructor looks up each view by id under the
 * source view, casts it to the field's type and stores it on the activity. Seven of the views get
 * debounced click listeners that all forward to the activity's onViewClicked. The binding keeps
 * its own references to those seven views so that unbind can detach the listeners after it nulls
 * the activity's fields. unbind may run only once, because target is the flag that marks the
 * bindings as cleared.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;

public class PersonPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared, and a second
   * unbind call throws.
   */
  private PersonPageActivity target;

  /**
   * Each *Click field keeps the view that was given a listener, so unbind can remove that listener
   * after the activity's own fields are nulled.
   */
  private View editClick;

  private View layAttenClick;

  private View layFollowClick;

  private View layFansClick;

  private View imgBackClick;

  private View layMedalClick;

  private View relayMedalClick;

  @UiThread
  public PersonPageActivity_ViewBinding(PersonPageActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window; the
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonPageActivity_ViewBinding(final PersonPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    target.tevState = Utils.findRequiredViewAsType(source, R.id.tev_state, "field 'tevState'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.tv_edit, "field 'edit'", TextView.class);
    editClick = view;
    // Every listener here calls the same onViewClicked, so that method has to tell the views apart
    // by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.medalnum = Utils.findRequiredViewAsType(source, R.id.tev_medalnum, "field 'medalnum'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.tev_introduction, "field 'introduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_atten, "field 'layAtten' and method 'onViewClicked'");
    target.layAtten = Utils.castView(view, R.id.lay_atten, "field 'layAtten'", LinearLayout.class);
    layAttenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundImageView.class);
    target.tevName = Utils.findRequiredViewAsType(source, R.id.tev_name, "field 'tevName'", TextView.class);
    target.tevFollownum = Utils.findRequiredViewAsType(source, R.id.tev_follownum, "field 'tevFollownum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_follow, "field 'layFollow' and method 'onViewClicked'");
    target.layFollow = Utils.castView(view, R.id.lay_follow, "field 'layFollow'", LinearLayout.class);
    layFollowClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tevFansnum = Utils.findRequiredViewAsType(source, R.id.tev_fansnum, "field 'tevFansnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_fans, "field 'layFans' and method 'onViewClicked'");
    target.layFans = Utils.castView(view, R.id.lay_fans, "field 'layFans'", LinearLayout.class);
    layFansClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyList = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyList'", RecyclerView.class);
    target.medalRecyList = Utils.findRequiredViewAsType(source, R.id.recyview_medal, "field 'medalRecyList'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.imgTericon = Utils.findRequiredViewAsType(source, R.id.img_tericon, "field 'imgTericon'", ImageView.class);
    // img_back, lay_medal and relay_medal only get a listener; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_medal, "method 'onViewClicked'");
    layMedalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_medal, "method 'onViewClicked'");
    relayMedalClick = view;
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
    PersonPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these fields gets null.
    target.imgState = null;
    target.tevState = null;
    target.edit = null;
    target.medalnum = null;
    target.introduction = null;
    target.layAtten = null;
    target.imgHeader = null;
    target.tevName = null;
    target.tevFollownum = null;
    target.layFollow = null;
    target.tevFansnum = null;
    target.layFans = null;
    target.recyList = null;
    target.medalRecyList = null;
    target.swipeToLoadLayout = null;
    target.imgTericon = null;

    // Listeners are removed because each one captures target; leaving them would keep the activity
    // reachable from its views.
    editClick.setOnClickListener(null);
    editClick = null;
    layAttenClick.setOnClickListener(null);
    layAttenClick = null;
    layFollowClick.setOnClickListener(null);
    layFollowClick = null;
    layFansClick.setOnClickListener(null);
    layFansClick = null;
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    layMedalClick.setOnClickListener(null);
    layMedalClick = null;
    relayMedalClick.setOnClickListener(null);
    relayMedalClick = null;
  }
}
