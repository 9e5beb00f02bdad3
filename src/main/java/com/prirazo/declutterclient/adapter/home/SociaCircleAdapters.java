/*
 * Binds one article post per feed row: author, date, title, HTML-stripped content, capped
 * counters, cover, avatar with optional stroke and badge, tag chips in a nested horizontal list,
 * follow button, like state, preview comment and medal. Each visible property is set on both
 * branches of its check, because holders are recycled and would otherwise keep an earlier post's
 * state. Clicks on the follow button, the like area and the avatar are registered as child clicks,
 * which the host handles through the adapter's child-click listener. When a row is recycled,
 * pending Glide loads for the avatar and cover are cleared.
 */
package com.prirazo.declutterclient.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.library.toolkit.refresh.recycleview.WrapContentLinearLayoutManager;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.company.library.toolkit.utils.RegexpUtils;
import com.company.library.toolkit.utils.Validate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SociaCircleAdapters extends BaseQuickAdapter<IistArticleByTypeInfo.RowsBean, BaseViewHolder> {


    private String mImageUrl = "https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg";


    public SociaCircleAdapters(int layoutResId, @Nullable List<IistArticleByTypeInfo.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IistArticleByTypeInfo.RowsBean model) {
        helper.setText(R.id.friends_circle_item_name_tv, model.getNickName());
        helper.setText(R.id.tv_friends_circle_time, model.getShowDate());
        helper.setText(R.id.tv_friends_circle_title, model.getTitle());


        // Visibility is decided on the HTML-stripped text. "&nbsp;" entities are removed only from
        // the text that is shown.
        if (Validate.isEmpty(RegexpUtils.getHtmlStr(model.getContent()))) {
            helper.setVisible(R.id.tv_friends_circle_content, false);
        } else {
            helper.setVisible(R.id.tv_friends_circle_content, true);
            helper.setText(R.id.tv_friends_circle_content, RegexpUtils.getHtmlStr(model.getContent()).replace("&nbsp;", ""));

        }

        // Counts above 9999 show as "9999+": 12000 shows "9999+" and 9999 shows "9999". The
        // comment count uses the inverted test with the same result.
        helper.setText(R.id.tv_fabulous_num, model.getLikes() > 9999 ? "9999+" : String.valueOf(model.getLikes()));
        helper.setText(R.id.tv_browse_num, model.getHits()>9999?"9999+":String.valueOf(model.getHits()));
        helper.setText(R.id.tv_replay_num, model.getComments()<=9999?String.valueOf(model.getComments()):"9999+");
        RoundImageView img_icon = helper.getView(R.id.simple_img);
        SimpleDraweeView img_comment = helper.getView(R.id.comment_header);
        ImageView img_tericon  = helper.getView(R.id.img_tericon );
        RoundImageView imagehead = helper.getView(R.id.friends_circle_item_avatar_view);
        // An empty coverHtml hides the cover. Otherwise the value is loaded with drawable_defalut
        // as the placeholder.
        if (Validate.isEmpty(model.getCoverHtml())) {
            img_icon.setVisibility(View.GONE);
        } else {
            img_icon.setVisibility(View.VISIBLE);
            GlideUtils.loadIMG(mContext, img_icon, Validate.isEmptyReturnStr(model.getCoverHtml()), R.drawable.drawable_defalut);
        }
        // With no avatar URL, the local icon_header1 is loaded. Otherwise the URL is loaded with
        // radius 50 and the same icon as placeholder.
        if (Validate.isEmpty(model.getUserAvatar())) {
            GlideUtils.loadIMG(mContext, imagehead, R.mipmap.icon_header1);
        }else {
            GlideUtils.loadRoundIMG(mContext, imagehead, model.getUserAvatar(),R.mipmap.icon_header1, 50);
        }
        // Tags are comma-separated, so "a,b" gives two chips and "a,,b" gives three, one of them
        // empty. An empty tag string leaves the list empty, so the reused chip adapter is cleared
        // rather than keeping the previous post's tags.
        List<String> labels = new ArrayList<>();
        if (!Validate.isEmpty(model.getTagStr())) {
            String[] split = model.getTagStr().split(",");
            for (int i = 0; i < split.length; i++) {
                labels.add(split[i]);
            }
        }
        WrapRecyclerView wrapRecyclerView = helper.getView(R.id.wrapRecycler_label);
        // A fresh horizontal layout manager is set on every bind.
        wrapRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext,LinearLayout.HORIZONTAL,false));
        com.prirazo.declutterclient.adapter.LabelAdapter labelAdapter = (com.prirazo.declutterclient.adapter.LabelAdapter) wrapRecyclerView.getTag();
        // The label adapter is cached on the view's tag and reused across binds
        if (labelAdapter == null) {
            labelAdapter = new com.prirazo.declutterclient.adapter.LabelAdapter(mContext, labels);
            wrapRecyclerView.setTag(labelAdapter);
        }
        // The chip adapter cached on the tag is refilled with this post's labels, then attached
        // again.
        labelAdapter.updateData(labels);
        wrapRecyclerView.setAdapter(labelAdapter);


        // The follow button shows only when the flag is exactly 1. Any other value hides it.
        if (model.getShowAttentionbutton()==1) {
            helper.getView(R.id.tv_follow).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_follow).setVisibility(View.GONE);
        }



        if (model.getIsLikes()==1) {
            helper.getView(R.id.img_fabulous).setSelected(true);
        } else {
            helper.getView(R.id.img_fabulous).setSelected(false);
        }

        // With no preview comment the block is hidden. Otherwise it is shown with the commenter's
        // name, the comment text and the avatar URI.
        if (Validate.isEmptyOrStrEmpty(model.getComment())) {
            helper.getView(R.id.lay_pl).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.lay_pl).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_commenter_name, model.getComment().getCommentNickName());
            helper.setText(R.id.tv_comment_content, model.getComment().getContent());
            img_comment.setImageURI(Validate.isEmptyReturnStr(model.getComment().getCommentUserAvatar()));
        }
        TextView tv_follow = helper.getView(R.id.tv_follow);
        // A flag of 1 marks the button selected with "已关注" (followed). Any other value unselects
        // it and shows "关注" (follow).
        if (model.getIsAttention()==1) {
            tv_follow.setSelected(true);
            tv_follow.setText("已关注");
        } else {
            tv_follow.setSelected(false);
            tv_follow.setText("关注");
        }
        // The medal is hidden when its icon URL is empty. Otherwise it is loaded with white as the
        // placeholder.
        if (Validate.isEmpty(model.getWearMetalIcon())) {
            helper.setVisible(R.id.img_medal, false);
        } else {
            helper.setVisible(R.id.img_medal, true);
            ImageView view = helper.getView(R.id.img_medal);
            GlideUtils.loadIMG(mContext,view,model.getWearMetalIcon(),R.color.white);
        }
        // When the binding flag is 1, the avatar gets stroke width 1 and the badge is shown.
        // Otherwise the width is 0 and the badge is gone. The stroke color is set the same way in
        // both branches.
        if (model.getIsBinding()==1){
            imagehead.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            imagehead.setStrokeWidth(1);
            img_tericon.setVisibility(View.VISIBLE);
        }else {
            imagehead.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            imagehead.setStrokeWidth(0);
            img_tericon.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.tv_follow);
        helper.addOnClickListener(R.id.ll_fabulous);
        helper.addOnClickListener(R.id.friends_circle_item_avatar_view);




    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        RoundImageView avatarView = holder.getView(R.id.friends_circle_item_avatar_view);
        RoundImageView simpleImg = holder.getView(R.id.simple_img);


        // The cover view is cleared under the same null check as the avatar view.
        if(avatarView!=null) {
            // Release pending image loads for the recycled item
            Glide.with(mContext).clear(avatarView);
            Glide.with(mContext).clear(simpleImg);

        }
    }


}
