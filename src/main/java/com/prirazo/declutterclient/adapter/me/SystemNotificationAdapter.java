/*
 * Binds medal award notices: the medal name as the title, the award time, and one of two fixed
 * copy strings from resources.
 */
package com.prirazo.declutterclient.adapter.me;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.me.SystemNotificationInfo;

import java.util.List;

public class SystemNotificationAdapter extends BaseQuickAdapter<SystemNotificationInfo.RowsBean, BaseViewHolder> {
    public SystemNotificationAdapter(int layoutResId, @Nullable List<SystemNotificationInfo.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SystemNotificationInfo.RowsBean item) {
        // The first text applies only when isUpper is nonzero and the level is above 1. For
        // example, an upgrade to level 2 gets text1, while a level-1 award or any non-upgrade gets
        // text2.
        if (item.getIsUpper() != 0 && item.getMetalLevel() > 1) {
            holder.setText(R.id.tev_content, mContext.getResources().getString(R.string.copywriting_text1));
        } else {
            holder.setText(R.id.tev_content, mContext.getResources().getString(R.string.copywriting_text2));
        }
        holder.setText(R.id.tev_title, item.getMetalName());
        holder.setText(R.id.tev_time, item.getAwardedTime());
    }
}
