/*
 * Binds RecommendFragment's four view fields by id and clears them again. The constructor looks
 * each view up in source with findRequiredViewAsType, which throws if a view is missing or has a
 * different type. unbind nulls the fields and works only once; a second call throws
 * IllegalStateException.
 */
package com.prirazo.declutterclient.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bannerview.SlideShowView1;
import com.prirazo.declutterclient.widget.ObservableScrollView;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;

    @UiThread
    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ObservableScrollView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.wrvList = Utils.findRequiredViewAsType(source, R.id.wrapRecyClerview_list, "field 'wrvList'", WrapRecyclerView.class);
        target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", SlideShowView1.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendFragment target = this.target;
        // Setting target to null before the fields are cleared is what makes a repeated unbind
        // detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.wrvList = null;
        target.banner_view = null;
    }
}
