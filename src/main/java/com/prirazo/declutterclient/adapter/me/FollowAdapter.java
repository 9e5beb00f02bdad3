/*
 * Binds each followed-user row: the avatar, the nickname, a follow-state label with a matching
 * text color and icon, and a highlight stroke plus badge for bound accounts. Taps on the follow
 * button and on the avatar are registered as child clicks, so the owning screen's listener gets
 * them. When a row is recycled, the avatar's Glide request is cleared so a load started for the
 * old item stops with that row.
 */
package com.prirazo.declutterclient.adapter.me;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.library.toolkit.utils.Validate;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.me.FocusListInfo;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.List;

public class FollowAdapter extends BaseQuickAdapter<FocusListInfo.RowsBean, BaseViewHolder> {
    public FollowAdapter(int layoutResId, @Nullable List<FocusListInfo.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FocusListInfo.RowsBean item) {
        RoundImageView icon_article = holder.getView(R.id.icon_article);
        ImageView img_tericon = holder.getView(R.id.img_tericon);
        // Registered child clicks go to the adapter's child-click listener with the view and row
        // position, so the host can tell follow toggles from avatar taps by view id.
        holder.addOnClickListener(R.id.lay_atten);
        holder.addOnClickListener(R.id.icon_article);
        // An empty avatar URL takes the plain load path with the header placeholder. A non-empty
        // one is loaded rounded with radius 50 and the same placeholder.
        if (Validate.isEmpty(item.getUserAvatar())) {
            GlideUtils.loadIMG(mContext, icon_article, "xxx", R.mipmap.icon_header1);
        } else {
            GlideUtils.loadRoundIMG(mContext, icon_article, item.getUserAvatar(), R.mipmap.icon_header1, 50);
        }
        holder.setText(R.id.tv_article_title, item.getNickName());
        // The label depends on both flags. Mutual and following gives the mutual-follow label and
        // icon. Following only gives the followed label. Not following shows the add label in the
        // base text color, whether or not the relation is mutual.
        if (item.getIsEachFocus() == 1) {//相互
            if (item.getIsFocus() == 1) {
                //关注
                holder.setText(R.id.tev_state, "相互关注");
                holder.setTextColor(R.id.tev_state, ContextCompat.getColor(mContext, R.color.color_9DA0A8));
                holder.setBackgroundRes(R.id.img_state, R.drawable.ic_nav_icon_mutually);
            } else {
                holder.setText(R.id.tev_state, "关注");
                holder.setTextColor(R.id.tev_state, ContextCompat.getColor(mContext, R.color.base_text));
                holder.setBackgroundRes(R.id.img_state, R.drawable.ic_me_icong_add);
            }
        } else {
            if (item.getIsFocus() == 1) {
                //关注
                holder.setText(R.id.tev_state, "已关注");
                holder.setTextColor(R.id.tev_state, ContextCompat.getColor(mContext, R.color.color_9DA0A8));
                holder.setBackgroundRes(R.id.img_state, R.drawable.ic_nav_icon_concern);
            } else {
                holder.setText(R.id.tev_state, "关注");
                holder.setTextColor(R.id.tev_state, ContextCompat.getColor(mContext, R.color.base_text));
                holder.setBackgroundRes(R.id.img_state, R.drawable.ic_me_icong_add);
            }
        }

        // Both branches set the stroke color; only the width (1 or 0) and the badge visibility
        // differ. Setting them on every bind resets a recycled row that last showed a bound
        // account.
        if (item.getIsBinding() == 1) {
            icon_article.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            icon_article.setStrokeWidth(1);
            img_tericon.setVisibility(View.VISIBLE);
        } else {
            icon_article.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            icon_article.setStrokeWidth(0);
            img_tericon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the request on the avatar view cancels any load still in flight for the
        // previous item. The null check skips layouts without this id.
        ImageView imgIcon = holder.getView(R.id.icon_article);
        // 清除图像加载
        if (imgIcon != null) {
            Glide.with(mContext).clear(imgIcon);
        }
    }
}
