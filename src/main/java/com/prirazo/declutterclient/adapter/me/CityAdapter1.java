/*
 * Lists area full names and colors one selected row, chosen by index, with base_color; every other
 * row uses tab_normal_color. The index starts at -1, so nothing is highlighted until
 * setSelectPosition is called.
 */
package com.prirazo.declutterclient.adapter.me;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.me.AreaListInfo;

import java.util.List;

public class CityAdapter1 extends BaseQuickAdapter<AreaListInfo, BaseViewHolder> {
    private int defaultSelection = -1;

    public CityAdapter1(int layoutResId, @Nullable List<AreaListInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Passing the current index again is a no-op. Otherwise a full refresh recolors both the old
     * and the new row.
     */
    public void setSelectPosition(final int selectPosition) {
        if (defaultSelection == selectPosition) {
            return;
        }
        this.defaultSelection = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert( BaseViewHolder helper, AreaListInfo model) {
        helper.setText(R.id.tv_label,model.getFullname());
        // The check uses the holder's layout position, so the index given to setSelectPosition
        // must count positions the same way.
        if (helper.getLayoutPosition() == defaultSelection) {
            helper.setTextColor(R.id.tv_label, ContextCompat.getColor(mContext,R.color.base_color));
        } else {
            helper.setTextColor(R.id.tv_label, ContextCompat.getColor(mContext,R.color.tab_normal_color));
        }
    }
}
