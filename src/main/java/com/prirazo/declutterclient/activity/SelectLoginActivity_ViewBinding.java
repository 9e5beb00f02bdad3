/*
 * Binds five views of SelectLoginActivity from a source view into the activity's fields, and
 * clears them again in unbind. The one-argument constructor passes the window's decor view as the
 * source. The two-argument constructor looks up each id, and ButterKnife throws if a view is
 * missing or has the wrong type. unbind can run only once, because it nulls target first.
 */
package com.prirazo.declutterclient.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirazo.declutterclient.R;

public class SelectLoginActivity_ViewBinding implements Unbinder {
    private SelectLoginActivity target;

    @UiThread
    public SelectLoginActivity_ViewBinding(SelectLoginActivity target) {
        // The decor view holds the activity's content only after its layout is set, so the binding
        // must be built after that.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLoginActivity_ViewBinding(SelectLoginActivity target, View source) {
        this.target = target;

        target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
        target.tv_login_phone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tv_login_phone'", TextView.class);
        target.tv_OneClickLogiin = Utils.findRequiredViewAsType(source, R.id.tv_OneClickLogiin, "field 'tv_OneClickLogiin'", TextView.class);
        target.tv_otherLogin = Utils.findRequiredViewAsType(source, R.id.tv_otherLogin, "field 'tv_otherLogin'", TextView.class);
        target.ll_wxLogin = Utils.findRequiredViewAsType(source, R.id.ll_wxLogin, "field 'll_wxLogin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLoginActivity target = this.target;
        // A second unbind finds target already null and throws here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_close = null;
        target.tv_login_phone = null;
        target.tv_OneClickLogiin = null;
        target.tv_otherLogin = null;
        target.ll_wxLogin = null;
    }
}
