/*
 * Binds appointment rows like the course list, with an information field in place of city and
 * time. Text fields are emptied, the totals keep only their labels, and the item's data is not
 * read.
 */
package com.prirazo.declutterclient.adapter.me;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.result.SearchInfoResult;

import java.util.List;

public class OrganizeAppointmentsAdapter extends BaseQuickAdapter<SearchInfoResult, BaseViewHolder> {
    public OrganizeAppointmentsAdapter(int layoutResId, @Nullable List<SearchInfoResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchInfoResult item) {
        ImageView imgicon = helper.getView(R.id.img_icon);

        helper.setText(R.id.tev_title, "");
        helper.setText(R.id.tev_price, "");
        helper.setText(R.id.tev_information, "");
        helper.setText(R.id.tev_adrres, "");
        helper.setText(R.id.tev_total, "合计：¥");
        helper.setText(R.id.tev_agentpayment, "待付款：¥");
        // Cancel and pay taps go to the adapter's child-click listener with the row position, so
        // order handling stays with the host.
        helper.addOnClickListener(R.id.tev_cancelorder);
        helper.addOnClickListener(R.id.tev_topay);
    }
}
