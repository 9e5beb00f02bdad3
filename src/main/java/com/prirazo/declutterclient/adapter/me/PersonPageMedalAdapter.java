/*
 * Shows a row of medal images, each item being an image URL. Each URL is loaded into the medal
 * view with a grey color resource as the placeholder, and no other data is bound.
 */
package com.prirazo.declutterclient.adapter.me;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.List;

public class PersonPageMedalAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PersonPageMedalAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img_medal = helper.getView(R.id.img_medal);
        GlideUtils.loadIMG(mContext, img_medal, item, R.color.color_9DA0A8);
    }
}
