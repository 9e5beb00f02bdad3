/*
 * Binds six views of SendCodeLoginActivity from a source view, and sets the WeChat row's click to
 * call onViewClicked. unbind undoes both steps. The one-argument constructor passes the window's
 * decor view, and the two-argument one makes each lookup, which throws when a view is missing or
 * has the wrong type. unbind works once, because it nulls target first and a second call throws.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.company.library.toolkit.view.TopBar;
import com.company.library.toolkit.view.VerifyCodeView;
import com.prirazo.declutterclient.R;

public class SendCodeLoginActivity_ViewBinding implements Unbinder {
    private SendCodeLoginActivity target;

    /**
     * Kept only so that unbind can remove the click listener after the activity's own field has
     * been nulled.
     */
    private View llWxLoginView;

    @UiThread
    public SendCodeLoginActivity_ViewBinding(SendCodeLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendCodeLoginActivity_ViewBinding(final SendCodeLoginActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.tevTitle = Utils.findRequiredViewAsType(source, R.id.tev_title, "field 'tevTitle'", TextView.class);
        View view;
        // Looked up as a plain View first because it serves both the field and the click handler,
        // and the error message names both.
        view = Utils.findRequiredView(source, R.id.ll_wxLogin, "field 'llWxLogin' and method 'onViewClicked'");
        target.llWxLogin = Utils.castView(view, R.id.ll_wxLogin, "field 'llWxLogin'", LinearLayout.class);
        llWxLoginView = view;
        // ButterKnife's debouncing listener filters rapid repeated clicks before it calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerifyCodeView.class);
        target.tv_code_phone = Utils.findRequiredViewAsType(source, R.id.tv_code_phone, "field 'tv_code_phone'", TextView.class);
        target.verification_code_view = Utils.findRequiredViewAsType(source, R.id.verification_code_view, "field 'verification_code_view'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendCodeLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.tevTitle = null;
        target.llWxLogin = null;
        target.verifyCodeView = null;
        target.tv_code_phone = null;
        target.verification_code_view = null;

        // Once the listener is removed, a later tap on the row no longer calls into the unbound
        // activity.
        llWxLoginView.setOnClickListener(null);
        llWxLoginView = null;
    }
}
