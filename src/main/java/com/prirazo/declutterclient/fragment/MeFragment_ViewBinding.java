/*
 * Wires MeFragment's layout into its fields. The constructor looks up each view in source by id,
 * checks its type and stores it on the target fragment. It also attaches one click listener, on
 * relay_binding, that calls target.onViewClicked(). unbind() reverses this by nulling every stored
 * field and removing that listener, and it works only once because it clears target first and
 * throws on a second call. Construction must run on the UI thread after the layout is inflated,
 * since every lookup is required and fails if its id is missing from source.
 */
package com.prirazo.declutterclient.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.widget.MyTextView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() checks this field to detect a repeated
     * call.
     */
    private MeFragment target;

    /**
     * Kept apart from target.relayBinding so unbind() can still detach the click listener after
     * the fragment's field has been nulled.
     */
    private View relayBindingView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException naming the quoted field if the id
        // is absent from source, and fails with a cast error if the view has another class. A
        // layout change that drops or retypes any of these ids therefore breaks binding at once.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RoundImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvReleaseNum = Utils.findRequiredViewAsType(source, R.id.tv_release_num, "field 'tvReleaseNum'", TextView.class);
        target.tvVipnum = Utils.findRequiredViewAsType(source, R.id.tv_vipnum, "field 'tvVipnum'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        target.ivMsgIcon = Utils.findRequiredViewAsType(source, R.id.iv_msg_icon, "field 'ivMsgIcon'", ImageView.class);
        target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_MsgCount, "field 'tvMsgCount'", MyTextView.class);
        target.ivBookIcon = Utils.findRequiredViewAsType(source, R.id.iv_book_icon, "field 'ivBookIcon'", ImageView.class);
        target.ivCurseIcon = Utils.findRequiredViewAsType(source, R.id.iv_curse_icon, "field 'ivCurseIcon'", ImageView.class);
        target.ivAddressIcon = Utils.findRequiredViewAsType(source, R.id.iv_address_icon, "field 'ivAddressIcon'", ImageView.class);
        target.ivCustomerIcon = Utils.findRequiredViewAsType(source, R.id.iv_customer_icon, "field 'ivCustomerIcon'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        View view;
        // The view is fetched untyped first because it serves both the relayBinding field and the
        // click handler, and the description string names both so a missing id reports each.
        view = Utils.findRequiredView(source, R.id.relay_binding, "field 'relayBinding' and method 'onViewClicked'");
        target.relayBinding = Utils.castView(view, R.id.relay_binding, "field 'relayBinding'", RelativeLayout.class);
        relayBindingView = view;
        // DebouncingOnClickListener ignores further taps until the current one has been
        // dispatched, so a quick double tap triggers onViewClicked() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.imgTericon = Utils.findRequiredViewAsType(source, R.id.img_tericon, "field 'imgTericon'", ImageView.class);
        target.tevHint = Utils.findRequiredViewAsType(source, R.id.tev_hint, "field 'tevHint'", TextView.class);
        target.lay = Utils.findRequiredViewAsType(source, R.id.lay, "field 'lay'", LinearLayout.class);
        target.fralayHeader = Utils.findRequiredViewAsType(source, R.id.fralay_header, "field 'fralayHeader'", FrameLayout.class);
        target.rl_customer = Utils.findRequiredViewAsType(source, R.id.rl_customer, "field 'rl_customer'", RelativeLayout.class);
        target.lay_up = Utils.findRequiredViewAsType(source, R.id.lay_up, "field 'lay_up'", LinearLayout.class);
        target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        target.ll_release = Utils.findRequiredViewAsType(source, R.id.ll_release, "field 'll_release'", LinearLayout.class);
        // Field and id names differ here (login from tv_login, medalnum from tev_medalnum,
        // person_page from ll_person_page), so renaming in the layout must update the id string,
        // not the field.
        target.login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'login'", TextView.class);
        target.medalnum = Utils.findRequiredViewAsType(source, R.id.tev_medalnum, "field 'medalnum'", TextView.class);
        target.raylay = Utils.findRequiredViewAsType(source, R.id.raylay, "field 'raylay'", RelativeLayout.class);
        target.rl_msg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rl_msg'", RelativeLayout.class);
        target.person_page = Utils.findRequiredViewAsType(source, R.id.ll_person_page, "field 'person_page'", LinearLayout.class);
        target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
        target.rl_curriculum = Utils.findRequiredViewAsType(source, R.id.rl_curriculum, "field 'rl_curriculum'", RelativeLayout.class);
        target.rl_organize = Utils.findRequiredViewAsType(source, R.id.rl_organize, "field 'rl_organize'", RelativeLayout.class);
        target.ll_follow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'll_follow'", LinearLayout.class);
        target.ll_fans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'll_fans'", LinearLayout.class);
        target.lay_medal = Utils.findRequiredViewAsType(source, R.id.lay_medal, "field 'lay_medal'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind() reaches this throw, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment outlive its view hierarchy without holding any
        // destroyed view.
        target.header = null;
        target.tvUserName = null;
        target.tvReleaseNum = null;
        target.tvVipnum = null;
        target.tvFans = null;
        target.ivMsgIcon = null;
        target.tvMsgCount = null;
        target.ivBookIcon = null;
        target.ivCurseIcon = null;
        target.ivAddressIcon = null;
        target.ivCustomerIcon = null;
        target.tvPhone = null;
        target.relayBinding = null;
        target.imgTericon = null;
        target.tevHint = null;
        target.lay = null;
        target.fralayHeader = null;
        target.rl_customer = null;
        target.lay_up = null;
        target.iv_setting = null;
        target.ll_release = null;
        target.login = null;
        target.medalnum = null;
        target.raylay = null;
        target.rl_msg = null;
        target.person_page = null;
        target.rl_address = null;
        target.rl_curriculum = null;
        target.rl_organize = null;
        target.ll_follow = null;
        target.ll_fans = null;
        target.lay_medal = null;

        // The anonymous listener captures target, so it is removed here; otherwise the view would
        // keep the fragment reachable.
        relayBindingView.setOnClickListener(null);
        relayBindingView = null;
    }
}
