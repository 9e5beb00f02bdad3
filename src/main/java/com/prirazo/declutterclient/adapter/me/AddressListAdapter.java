/*
 * Binds each saved address into a row. The row shows the full address built from province, city,
 * district and street, then the recipient with a gender mark and a masked phone number. A radio
 * button reflects the default flag. The delete text and the edit icon are registered as child
 * clicks for the host to handle.
 */
package com.prirazo.declutterclient.adapter.me;

import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.me.AddressListInfo;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressListInfo.RowsBean, BaseViewHolder> {
    public AddressListAdapter( int layoutResId,  @Nullable List<AddressListInfo.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, AddressListInfo.RowsBean model) {
        ImageView img_edit  = helper.getView( R.id.img_edit);
        RadioButton ck  = helper.getView( R.id.ck);
        helper.setText( R.id.tev_title,model.getProvinceName() +model.getCityName()+model.getDistrictName()+model.getAddress());
        // Gender "1" gets "(男士)" (Mr.). Any other value, null included, gets "(女士)" (Ms.).
        String mark = "1".equals(model.getGender()) ? " (男士)  " : " (女士)  ";
        // The regex hides the middle four of eleven digits, so "13812345678" shows as
        // "138****5678". A number without eleven consecutive digits is shown unchanged.
        helper.setText( R.id.tev_content, model.getConsignee() + mark + model.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));

        helper.addOnClickListener( R.id.tev_delect);
        helper.addOnClickListener( R.id.img_edit);
        // Only 0 unchecks the radio button. Any other value checks it.
        if (model.getIsDefault()==0){
            ck.setChecked(false);
        }else {
            ck.setChecked(true);
        }

    }
}
