/*
 * Abstract pass-through subclass whose constructor hands the data list straight to the library
 * adapter.
 */
package com.prirazo.declutterclient.widget;

import java.util.List;

/**
 * The app's name for the tag adapter of com.zhy.view.flowlayout.
 */
public abstract class TagAdapter<T> extends com.zhy.view.flowlayout.TagAdapter<T> {
    public TagAdapter(List<T> datas) {
        super(datas);
    }
}
