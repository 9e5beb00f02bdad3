/*
 * Binds each follower into a row with an avatar, a nickname and a follow-state label and icon.
 * When the binding flag is 1 the avatar gets a stroke and a badge. The follow-state area and the
 * avatar are registered as child clicks, and the host handles them.
 */
package com.prirazo.declutterclient.adapter.me;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.library.toolkit.utils.Validate;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.me.FocusListInfo;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FocusListInfo.RowsBean, BaseViewHolder> {
    public FansAdapter(int layoutResId, @Nullable List<FocusListInfo.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusListInfo.RowsBean model) {
        RoundImageView iconArticle = helper.getView(R.id.icon_article);
        ImageView imgTericon = helper.getView(R.id.img_tericon);
        // Both click targets are registered on every bind, before any content is set.
        helper.addOnClickListener(R.id.lay_atten);
        helper.addOnClickListener(R.id.icon_article);

        // An empty avatar passes the fixed string "xxx" and loads without rounding. A present URL
        // loads with radius 50. Both use icon_header1 as placeholder.
        if (Validate.isEmpty(model.getUserAvatar())) {
            GlideUtils.loadIMG(mContext, iconArticle, "xxx", R.mipmap.icon_header1);
        } else {
            GlideUtils.loadRoundIMG(mContext, iconArticle, model.getUserAvatar(), R.mipmap.icon_header1, 50);
        }
        helper.setText(R.id.tv_article_title, model.getNickName());

        // A flag of 1 shows "相互关注" (mutual follow) in color_9DA0A8 with the ic_nav_icon_mutually
        // background. Any other value shows "关注" (follow) in base_text with ic_me_icong_add. Text,
        // color and background are all set in both branches, so a recycled row never mixes the two
        // states.
        if (model.getIsEachFocus() == 1) {
            helper.setText(R.id.tev_state, "相互关注");
            helper.setTextColor(R.id.tev_state, ContextCompat.getColor(mContext, R.color.color_9DA0A8));
            helper.setBackgroundRes(R.id.img_state, R.drawable.ic_nav_icon_mutually);
        } else {
            helper.setText(R.id.tev_state, "关注");
            helper.setTextColor(R.id.tev_state, ContextCompat.getColor(mContext, R.color.base_text));
            helper.setBackgroundRes(R.id.img_state, R.drawable.ic_me_icong_add);
        }
        // When the binding flag is 1, the stroke width is 1 and the badge is visible. Otherwise
        // the width is 0 and the badge is gone. The stroke color is the same in both branches.
        if (model.getIsBinding()==1){
            iconArticle.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            iconArticle.setStrokeWidth(1);
            imgTericon.setVisibility(View.VISIBLE);
        }else {
            iconArticle.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            iconArticle.setStrokeWidth(0);
            imgTericon.setVisibility(View.GONE);
        }

    }
}
