/*
 * Adapter for SearchInfoResult rows that clears the title and address on every bind and registers
 * the appointment view for child clicks.
 */
package com.prirazo.declutterclient.adapter.service;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.result.SearchInfoResult;

import java.util.List;

/**
 * Binds an organizer row with fixed texts on each bind, so every item shows the same content.
 */
public class ZLFragmentAdapter extends BaseQuickAdapter<SearchInfoResult, BaseViewHolder> {
    public ZLFragmentAdapter(int layoutResId, @Nullable List<SearchInfoResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchInfoResult item) {
        // The item is not read; empty texts overwrite whatever a recycled row held.
        helper.setText(R.id.tev_title, "");
        helper.setText(R.id.tev_adrres, "");
        // The appointment tap goes to the child-click listener.
        helper.addOnClickListener(R.id.tev_appointment);
    }
}
