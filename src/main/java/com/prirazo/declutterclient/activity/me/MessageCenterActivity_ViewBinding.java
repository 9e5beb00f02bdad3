/*
 * Connects MessageCenterActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id, fails if one is missing or of the wrong type, assigns it
 * to the activity's field, and routes clicks from the four rows to onViewClicked. The clickable
 * views are also kept here so that unbind can detach their listeners and null the activity's
 * fields, after which the binding cannot be used again.
 */
package com.prirazo.declutterclient.activity.me;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.widget.MyTextView;

/**
 * 消息
 */
public class MessageCenterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private MessageCenterActivity target;

    /**
     * Held only so that unbind can remove the listener set on this view.
     */
    private View rlInteractionView;
    private View rlMsgView;
    private View rlDepotView;
    private View rlSystemnotificationView;
@UiThread
public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
}

    @UiThread
    public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
        this.target = target;

        View view;
        target.tevContent = Utils.findRequiredViewAsType(source, R.id.tev_content, "field 'tevContent'", TextView.class);
        target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_MsgCount, "field 'tvMsgCount'", TextView.class);
        // The description string goes into the exception if the id is missing, naming both the
        // field and the method that need this view.
        view = Utils.findRequiredView(source, R.id.rl_interaction, "field 'rlInteraction' and method 'onViewClicked'");
        target.rlInteraction = Utils.castView(view, R.id.rl_interaction, "field 'rlInteraction'", RelativeLayout.class);
        rlInteractionView = view;
        // Every row uses the same handler, which tells rows apart by view id. This debouncing
        // listener is a second guard beside ButtonUtils.isFastDoubleClick in the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onViewClicked'");
        target.rlMsg = Utils.castView(view, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
        rlMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_depot, "field 'rlDepot' and method 'onViewClicked'");
        target.rlDepot = Utils.castView(view, R.id.rl_depot, "field 'rlDepot'", RelativeLayout.class);
        rlDepotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tevZWContent = Utils.findRequiredViewAsType(source, R.id.tev_zwcontent, "field 'tevZWContent'", TextView.class);
        target.depotmsgcount = Utils.findRequiredViewAsType(source, R.id.tv_depotmsgcount, "field 'depotmsgcount'", TextView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.tevSystemnotification = Utils.findRequiredViewAsType(source, R.id.tev_systemnotification, "field 'tevSystemnotification'", TextView.class);
        target.tvSyscount = Utils.findRequiredViewAsType(source, R.id.tv_syscount, "field 'tvSyscount'", MyTextView.class);
        // This row has a click handler but no field in the activity, so only the listener is
        // attached and the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_systemnotification, "method 'onViewClicked'");
        rlSystemnotificationView = view;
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
        MessageCenterActivity target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind; any later use of
        // them there throws NullPointerException.
        target.tevContent = null;
        target.tvMsgCount = null;
        target.rlInteraction = null;
        target.rlMsg = null;
        target.rlDepot = null;
        target.tevZWContent = null;
        target.depotmsgcount = null;
        target.topBar = null;
        target.tevSystemnotification = null;
        target.tvSyscount = null;

        // Detaching each listener drops the view's reference to the anonymous listener that
        // captures target.
        rlInteractionView.setOnClickListener(null);
        rlInteractionView = null;
        rlMsgView.setOnClickListener(null);
        rlMsgView = null;
        rlDepotView.setOnClickListener(null);
        rlDepotView = null;
        rlSystemnotificationView.setOnClickListener(null);
        rlSystemnotificationView = null;
    }
}
