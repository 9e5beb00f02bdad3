/*
 * Binds interaction notifications: the avatar, the time, and a title built from the sender's
 * nickname plus an action chosen by msgType. Types 1 and 2 are a like and a favorite of an
 * article. Type 3 is a comment, showing either its text or a deleted marker. Type 4 is a follow.
 * The avatar gets the same bound-account stroke and badge as in the follow list.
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
import com.prirazo.declutterclient.bean.me.MyNewsListInfo;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<MyNewsListInfo.RowsBean, BaseViewHolder> {

    public MsgListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNewsListInfo.RowsBean item) {
        RoundImageView iv_msg_icon = helper.getView(R.id.iv_msg_icon);
        ImageView img_tericon = helper.getView(R.id.img_tericon);
        // An empty avatar URL uses the plain load with the header placeholder; otherwise the
        // avatar is loaded rounded with radius 50.
        if (Validate.isEmpty(item.getUserAvatar())) {
            GlideUtils.loadIMG(mContext, iv_msg_icon, "xxx", R.mipmap.icon_header1);
        } else {
            GlideUtils.loadRoundIMG(mContext, iv_msg_icon, item.getUserAvatar(), R.mipmap.icon_header1, 50);
        }

        helper.setText(R.id.tev_time, item.getCreateTime());

        // Each type branch sets the deleted marker and content visibility itself because holders
        // are reused across types. A msgType outside 1 to 4 leaves the title, marker and content
        // as the recycled row had them.
        if (item.getMsgType() == 1) {
            helper.setVisible(R.id.tev_delected, false);
            helper.setVisible(R.id.tev_content, false);
            helper.setText(R.id.tev_title, item.getNickName() + "赞了你的" + item.getArticleTitle());
        } else if (item.getMsgType() == 2) {
            helper.setVisible(R.id.tev_delected, false);
            helper.setVisible(R.id.tev_content, false);
            helper.setText(R.id.tev_title, item.getNickName() + "收藏了你的" + item.getArticleTitle());
        } else if (item.getMsgType() == 3) {
            helper.setText(R.id.tev_title, item.getNickName() + "评论了你的" + item.getArticleTitle());
            // For comments the deleted marker follows recordIsDeleted. The content appears only
            // while the comment still exists, passed through isEmptyReturnStr and then stripped of
            // HTML.
            helper.setVisible(R.id.tev_delected, item.getRecordIsDeleted());
            if (item.getRecordIsDeleted()) {
                helper.setVisible(R.id.tev_content, false);
            } else {
                helper.setVisible(R.id.tev_content, true);
                helper.setText(R.id.tev_content, RegexpUtils.getHtmlStr(Validate.isEmptyReturnStr(item.getCommentContent())));
            }
        } else if (item.getMsgType() == 4) {
            helper.setVisible(R.id.tev_delected, false);
            helper.setVisible(R.id.tev_content, false);
            helper.setText(R.id.tev_title, item.getNickName() + "关注了你");
        }

        // Stroke width 1 and a visible badge for bound accounts, width 0 and a hidden badge
        // otherwise. Writing both on every bind resets recycled rows.
        if(item.getIsBinding() == 1){
            iv_msg_icon.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            iv_msg_icon.setStrokeWidth(1);
            img_tericon.setVisibility(View.VISIBLE);
        }else{
            iv_msg_icon.setStrokeColor(mContext.getResources().getColor(R.color.color_F8C290));
            iv_msg_icon.setStrokeWidth(0);
            img_tericon.setVisibility(View.GONE);
        }
    }
}
