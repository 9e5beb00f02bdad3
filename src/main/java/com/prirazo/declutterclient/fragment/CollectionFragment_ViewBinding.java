/*
 * Binds the collection screen's tab strip and pager from an inflated layout into a
 * CollectionFragment's fields, and unbind clears those fields again; each binding can be unbound
 * only once.
 */
package com.prirazo.declutterclient.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.company.library.toolkit.smarttab.SmartTabLayout;
import com.prirazo.declutterclient.R;

public class CollectionFragment_ViewBinding implements Unbinder {
    private CollectionFragment target;

    @UiThread
    public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
        this.target = target;
        target.stlTags = Utils.findRequiredViewAsType(source, R.id.smart_tab, "field 'stlTags'", SmartTabLayout.class);
        target.vpTags = Utils.findRequiredViewAsType(source, R.id.viewpager_cotennt, "field 'vpTags'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target doubles as a one-shot flag: the first unbind nulls it, so a second call finds
        // null and throws instead of clearing fields twice.
        CollectionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stlTags = null;
        target.vpTags = null;
    }
}
