/*
 * Shows collected articles in a RecyclerView, choosing for each row between a layout with a cover
 * picture and a text-only layout with a content excerpt. getItemViewType picks the type from the
 * row's cover field, and onCreateViewHolder inflates the matching holder. onBindViewHolder then
 * hands the row to the update method for that type. Both row kinds wire their edit icon to the
 * onDelClick listener set through setonCLickListener, passing the row position.
 */
package com.prirazo.declutterclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.FlexibleDividerDecoration;
import com.company.library.toolkit.utils.RegexpUtils;
import com.company.library.toolkit.utils.StrUtils;
import com.company.library.toolkit.utils.Validate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.collect.CollectArticleInfo;

import java.util.List;

public class CollectArticleAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, CollectArticleInfo.RowsBean> implements View.OnClickListener
        , FlexibleDividerDecoration.VisibilityProvider {


    /**
     * This is the receiver of edit-icon taps; while it is null, those taps do nothing.
     */
    private onDelClick onClickListener;
    private Activity mContext;
    private String mImageUrl = "https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg";
    /**
     * These are the row type codes returned by getItemViewType and matched in onCreateViewHolder
     * and onBindViewHolder; the two values must stay distinct.
     */
    private final static int BANNER_ITEM_TYPE = 1;


    private final static int ITEM_TYPE = 2;


    public CollectArticleAdapter(Activity context, List<CollectArticleInfo.RowsBean> dataList) {
        super(dataList);
        this.mContext = context;

    }

    // Articles with a cover image use the layout with the picture
    @Override
    public int getItemViewType(int position) {
        // A cover value that Validate.isEmpty judges empty selects ITEM_TYPE, so a row with a
        // blank cover gets the text layout; position must index an existing entry of getDataList.
        if (Validate.isEmpty(getDataList().get(position).getCoverHtml())) {
            return ITEM_TYPE;
        } else {
            return BANNER_ITEM_TYPE;
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null for any viewType other than the two constants.
        BaseRecyclerViewHolder holder = null;
        if (viewType == BANNER_ITEM_TYPE) {
            holder = new ViewHolder_BannerItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_iconitem_layout, parent, false));
        } else if (viewType == ITEM_TYPE) {
            holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, parent, false));
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, CollectArticleInfo.RowsBean item) {

        // The type is recomputed from the row data, so the cast below matches the holder only
        // while the data has not changed since the holder was created without a notify.
        if (getItemViewType(position) == BANNER_ITEM_TYPE) {
            updateBannerItemInfo((ViewHolder_BannerItem) holder, position, item);
        } else if (getItemViewType(position) == ITEM_TYPE) {
            updateItemInfo((ViewHolder) holder, position, item);
        }
    }

    private void updateItemInfo(ViewHolder holder, int position, CollectArticleInfo.RowsBean item) {
        // On a null row the method returns early, so a recycled holder keeps the text it showed
        // before.
        if (item == null) {
            return;
        }
        holder.tv_article_title.setText(item.getTitle());

        // The content goes through RegexpUtils.getHtmlStr, and then literal "&nbsp;" entities are
        // removed, so "a&nbsp;b" shows as "ab".
        holder.tv_content.setText(RegexpUtils.getHtmlStr(item.getContent()).replace("&nbsp;", ""));

        holder.tv_time.setText(item.getShowDate());
        holder.tv_browse_num.setText(StrUtils.getHits(item.getHits()));

        // A fresh listener is set on every bind so that a recycled holder reports its current
        // position; the index is captured at bind time, so after an insert or removal without a
        // rebind the callback gets the old index.
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onclickDel(position);
                }
            }
        });
    }

    private void updateBannerItemInfo(ViewHolder_BannerItem holder, final int position, CollectArticleInfo.RowsBean item) {
        if (item == null) {
            return;
        }

        holder.tv_article_title.setText(item.getTitle());

        holder.tv_time.setText(item.getShowDate());
        holder.tv_browse_num.setText(StrUtils.getHits(item.getHits()));
        // This row type is chosen only when the cover value is non-empty, and the value goes
        // through Validate.isEmptyReturnStr before it becomes the image URI.
        holder.icon_article.setImageURI(Validate.isEmptyReturnStr(item.getCoverHtml()));

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onclickDel(position);
                }
            }
        });

    }

    /**
     * Row taps are handled by the per-holder listeners, not by this method.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Returning false for every position keeps the divider drawn under all rows when a
     * FlexibleDividerDecoration uses this adapter.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    /**
     * This is the holder for cover rows; it has no tv_content, so the content excerpt appears only
     * in text-only rows.
     */
    public class ViewHolder_BannerItem extends BaseRecyclerViewHolder {
        TextView tv_article_title, tv_name, tv_time, tv_browse_num;
        SimpleDraweeView icon_article, header;
        LinearLayout lay_browse;
        ImageView img_edit;

        public ViewHolder_BannerItem(View itemView) {
            super(itemView);
            tv_article_title = itemView.findViewById(R.id.tv_article_title);
            icon_article = itemView.findViewById(R.id.icon_article);
            header = itemView.findViewById(R.id.header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_browse_num = itemView.findViewById(R.id.tv_browse_num);
            lay_browse = itemView.findViewById(R.id.lay_browse);
            img_edit = itemView.findViewById(R.id.img_edit);
        }
    }

    /**
     * This is the holder for text-only rows; findViewById returns null for any id that
     * search_item_layout lacks.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_article_title, tv_content, tv_name, tv_time, tv_browse_num;
        SimpleDraweeView header;
        LinearLayout lay_browse;
        ImageView img_edit;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_article_title = itemView.findViewById(R.id.tv_article_title);
            header = itemView.findViewById(R.id.header);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_browse_num = itemView.findViewById(R.id.tv_browse_num);
            lay_browse = itemView.findViewById(R.id.lay_browse);
            img_edit = itemView.findViewById(R.id.img_edit);
        }
    }

    /**
     * This replaces any earlier listener; passing null makes edit-icon taps do nothing.
     */
    public void setonCLickListener(onDelClick listener) {
        this.onClickListener = listener;
    }

    /**
     * position is the adapter index as it was when the row was last bound.
     */
    public interface onDelClick {
        void onclickDel(int position);
    }
}
