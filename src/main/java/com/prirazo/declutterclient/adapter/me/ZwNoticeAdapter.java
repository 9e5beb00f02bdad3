/*
 * Binds review-result notices for the user's articles: the check time, the title, a status message
 * and, for removed articles, the stated reason. An edit entry shows only for items flagged as
 * updated.
 */
package com.prirazo.declutterclient.adapter.me;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.me.DepotNoticeInfo;

import java.util.List;

public class ZwNoticeAdapter extends BaseQuickAdapter<DepotNoticeInfo.RowsBean, BaseViewHolder> {
    public ZwNoticeAdapter(int layoutResId, @Nullable List<DepotNoticeInfo.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DepotNoticeInfo.RowsBean item) {
        holder.setText(R.id.tev_time, item.getCheckTime());
        holder.setText(R.id.tev_title, item.getTitle());
        // Status 1 means under review, 2 means removed for violations with the reason shown, and 3
        // means approved. Any other status leaves the description and reason as the recycled row
        // had them.
        if (item.getCheckStatus() == 1) {
            holder.setText(R.id.tev_describe, "审核中");
            holder.setVisible(R.id.tev_reason, false);
        } else if (item.getCheckStatus() == 2) {
            holder.setText(R.id.tev_describe, "你的文章涉及违规，已下架");
            holder.setText(R.id.tev_reason, "处理原因：" + item.getReason());
            holder.setVisible(R.id.tev_reason, true);
        } else if (item.getCheckStatus() == 3) {
            holder.setText(R.id.tev_describe, "你的文章已通过审核");
            holder.setVisible(R.id.tev_reason, false);
        }

        // This is set on every bind so a recycled row does not keep the previous item's edit
        // visibility.
        holder.setVisible(R.id.lay_edit, item.getUpdated());
    }
}
