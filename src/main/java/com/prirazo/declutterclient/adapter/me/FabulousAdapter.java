/*
 * Binds each like notice into a row: the liker's avatar, the article thumbnail when there is one,
 * and the name and article title. The content line is hidden on every bind. When the binding flag
 * is 1 the avatar gets stroke width 0.5 and a badge. Otherwise the width is 0 and the badge is
 * gone.
 */
package com.prirazo.declutterclient.adapter.me;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.library.toolkit.utils.Validate;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.me.MyNewsLikeListInfo;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.List;

public class FabulousAdapter extends BaseQuickAdapter<MyNewsLikeListInfo.RowsBean, BaseViewHolder> {
    public FabulousAdapter( int layoutResId, @Nullable List<MyNewsLikeListInfo.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, MyNewsLikeListInfo.RowsBean model) {
        RoundImageView header = helper.getView( R.id.header);
        ImageView img_icon  = helper.getView( R.id.icon_article);
        ImageView img_tericon  = helper.getView( R.id.img_tericon);

        // An empty avatar passes the fixed string "xxx" in place of a URL. Both branches use
        // icon_header1 as placeholder, and unlike the comment row the avatar is loaded without a
        // radius.
        if (Validate.isEmpty(model.getUserAvatar())) {
            GlideUtils.loadIMG(mContext,header,"xxx",R.mipmap.icon_header1);
        } else {
            GlideUtils.loadIMG(mContext,header,model.getUserAvatar(),R.mipmap.icon_header1);
        }


        // An empty thumbnail URL hides the image. Otherwise it is loaded with corner value 2 and
        // ic_img_placeholder.
        if (Validate.isEmpty(model.getThumbnailUrl())) {
            img_icon.setVisibility(View.GONE);
        } else {
            img_icon.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundIMG(mContext, img_icon, model.getThumbnailUrl(), R.drawable.ic_img_placeholder, 2);
        }


        // This hides the content view on every bind, so a like row never shows a content line.
        helper.getView(R.id.tv_content).setVisibility(View.GONE);
        helper.setText(R.id.tv_name,model.getNickName());
        helper.setText(R.id.tv_article_title,model.getTitle());
        if (model.getIsBinding()==1){
            header.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            header.setStrokeWidth(0.5f);
            img_tericon.setVisibility(View.VISIBLE);
        }else {
            header.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            header.setStrokeWidth(0);
            img_tericon.setVisibility(View.GONE);
        }
    }
}
