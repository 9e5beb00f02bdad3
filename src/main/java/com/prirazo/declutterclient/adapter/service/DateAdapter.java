/*
 * Adapter for a list of plain strings, each bound into the tev_text view of the row layout given
 * to the constructor.
 */
package com.prirazo.declutterclient.adapter.service;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirazo.declutterclient.R;

import java.util.List;

/**
 * Shows each string as one label.
 */
public class DateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public DateAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The row layout passed in must contain R.id.tev_text.
        helper.setText(R.id.tev_text, item);
    }
}
