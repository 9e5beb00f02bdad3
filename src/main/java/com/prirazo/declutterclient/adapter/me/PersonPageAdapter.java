/*
 * Shows a user's articles in two row layouts picked by each item's type: type 1 with a thumbnail,
 * type 2 as text with a content preview. Both layouts show the title, creation time and view
 * count.
 */
package com.prirazo.declutterclient.adapter.me;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.library.toolkit.utils.RegexpUtils;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.List;

public class PersonPageAdapter extends BaseMultiItemQuickAdapter<IistArticleByTypeInfo.RowsBean, BaseViewHolder> {
    public PersonPageAdapter(List<IistArticleByTypeInfo.RowsBean> data) {
        // Type 1 maps to the picture layout and type 2 to the text layout. The switch in convert
        // must use the same keys.
        super(data);
        addItemType(1, R.layout.item_personpage);
        addItemType(2, R.layout.item_personpage_nopic);
    }

    @Override
    protected void convert(BaseViewHolder holder, IistArticleByTypeInfo.RowsBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                ImageView icon_article = holder.getView(R.id.icon_article);
                // The thumbnail is loaded with corner radius 2 and a placeholder drawable.
                GlideUtils.loadRoundIMG(mContext, icon_article, item.getThumbnailUrl(), R.drawable.ic_img_placeholder,2);
                holder.setText(R.id.tv_article_title, item.getTitle());
                holder.setText(R.id.tv_time, item.getCreateTime());
                // Appending "" makes the numeric hit count a string; an int passed to setText
                // would be taken as a string resource id.
                holder.setText(R.id.tv_browse_num, item.getHits() + "");
                break;
            case 2:
                // Text-only rows preview the content with HTML stripped and "&nbsp;" entities
                // removed.
                holder.setText(R.id.tev_content, RegexpUtils.getHtmlStr(item.getContent()).replace("&nbsp;", ""));
                holder.setText(R.id.tv_article_title, item.getTitle());
                holder.setText(R.id.tv_time, item.getCreateTime());
                holder.setText(R.id.tv_browse_num, item.getHits() + "");
                break;
        }
    }
}
