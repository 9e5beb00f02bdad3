/*
 * Binds each label entry's dictionary label into the tev_name text view, using a row layout id
 * supplied by the caller.
 */
package com.prirazo.declutterclient.adapter.home;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.home.DicarticleTypeInfo;

import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<DicarticleTypeInfo, BaseViewHolder> {

    public LabelAdapter( int layoutResId, @Nullable List<DicarticleTypeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper,   DicarticleTypeInfo model) {
        helper.setText(R.id.tev_name,model.getDictLabel());
    }
}
