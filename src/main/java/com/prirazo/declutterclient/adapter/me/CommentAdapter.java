/*
 * Binds each comment notice into a row: the commenter's rounded avatar, an article thumbnail only
 * when one exists, the name, the article title and the comment text. The comment text is
 * HTML-stripped and prefixed with "评论：" ("comment:"). Users whose binding flag is 1 get avatar
 * stroke width 0.5 and a visible badge. All others get width 0 and a hidden badge.
 */
package com.prirazo.declutterclient.adapter.me;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.library.toolkit.utils.RegexpUtils;
import com.company.library.toolkit.utils.Validate;
import com.kproduce.roundcorners.RoundImageView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.me.myNewsCommentListInfo;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<myNewsCommentListInfo.RowsBean, BaseViewHolder> {
    public CommentAdapter( int layoutResId, @Nullable List<myNewsCommentListInfo.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, myNewsCommentListInfo.RowsBean model) {
        RoundImageView header = helper.getView( R.id.header);
        ImageView img_icon  = helper.getView( R.id.icon_article);
        ImageView img_tericon  = helper.getView( R.id.img_tericon);
        // The avatar is loaded with radius 50 even when the URL is empty, with icon_header1 as
        // placeholder.
        GlideUtils.loadRoundIMG(mContext, header, model.getUserAvatar(),R.mipmap.icon_header1, 50);
        // An empty thumbnail URL hides the image. Otherwise it is loaded with corner value 2 and
        // ic_img_placeholder. Visibility is set in both branches because rows are reused.
        if (Validate.isEmpty(model.getThumbnailUrl())) {
            img_icon.setVisibility(View.GONE);
        } else {
            img_icon.setVisibility(View.VISIBLE);
            GlideUtils.loadRoundIMG(mContext, img_icon, model.getThumbnailUrl(), R.drawable.ic_img_placeholder, 2);
        }

        helper.setText(R.id.tv_name,model.getNickName());
        helper.setText(R.id.tv_article_title,model.getTitle());
        helper.setText(R.id.tv_content,"评论："+ RegexpUtils.getHtmlStr(model.getCommentContent()));

        // The stroke color is the same in both branches. Only the stroke width and the badge
        // visibility depend on the flag.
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
