/*
 * Shows search-result articles in a RecyclerView, with one of two layouts per row depending on
 * whether the row has cover data. getItemViewType picks the type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder derives the type again to cast the holder and call the
 * matching fill method. Both fill methods show title, stripped content text, nickname, date,
 * formatted hit count and avatar, toggle a medal image, and set an avatar border plus an icon for
 * bound accounts. The cover-row method also loads the cover image. The activity in mContext is
 * used for Glide loads and for reading colour resources.
 */
package com.prirazo.declutterclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter.BaseRecyclerViewHolder;
import com.company.library.toolkit.refresh.recycleview.FlexibleDividerDecoration;
import com.company.library.toolkit.utils.RegexpUtils;
import com.company.library.toolkit.utils.StrUtils;
import com.company.library.toolkit.utils.Validate;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.utils.GlideUtils;

import java.util.List;

public class SearchAdapter extends BaseRecyclerAdapter<BaseRecyclerViewHolder, IistArticleByTypeInfo.RowsBean> implements View.OnClickListener, FlexibleDividerDecoration.VisibilityProvider {
    private String mImageUrl = "https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg";
    /**
     * Used as the Glide context and to resolve the avatar border colour.
     */
    private Activity mContext;

    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int BANNER_ITEM_TYPE = 0x1;
    private static final int ITEM_TYPE = 0x2;



    /**
     * The list goes to BaseRecyclerAdapter, and getDataList reads it back from there.
     */
    public SearchAdapter(Activity context, List<IistArticleByTypeInfo.RowsBean> list) {
        super(list);
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The test is written the other way round from the one in ReleaseAdapter: an empty cover
        // value gives ITEM_TYPE (2), and any other value, such as "c.jpg", gives BANNER_ITEM_TYPE
        // (1).
        if (Validate.isEmpty(getDataList().get(position).getCoverHtml())) {
            return ITEM_TYPE;
        } else {
            return BANNER_ITEM_TYPE;
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A cover row gets search_iconitem_layout1; a row without a cover gets
        // search_item_layout1.
        if (viewType == BANNER_ITEM_TYPE) {
            return new ViewHolder_BannerItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_iconitem_layout1, parent, false));
        } else if (viewType == ITEM_TYPE) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout1, parent, false));
        }
        return null;
    }

    /**
     * Holder for rows without a cover. It has an author avatar, a medal and a verification icon
     * next to the text views.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {

        TextView tv_article_title;

        TextView tv_name;
        TextView tv_time;
        TextView tv_browse_num;
        SimpleDraweeView header;
        TextView tv_content;
        ImageView medal;//勋章
        ImageView tericon;//认证图标
        public ViewHolder(View view) {
            super(view);
            tv_article_title = view.findViewById(R.id.tv_article_title);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_browse_num = view.findViewById(R.id.tv_browse_num);
            header = view.findViewById(R.id.header);
            tv_content = view.findViewById(R.id.tv_content);
            medal = view.findViewById(R.id.img_medal);
            tericon = view.findViewById(R.id.img_tericon);

        }
    }

    /**
     * Holder for cover rows. It has the same views as ViewHolder plus the cover image
     * icon_article.
     */
    public class ViewHolder_BannerItem extends BaseRecyclerViewHolder{
        TextView tv_article_title;

        TextView tv_name;
        TextView tv_time;
        TextView tv_browse_num;
        SimpleDraweeView header;
        SimpleDraweeView icon_article;
        TextView tv_content;
        ImageView medal;//勋章
        ImageView tericon;//认证图标
        public ViewHolder_BannerItem(View view) {
            super(view);
            tv_article_title=view.findViewById(R.id.tv_article_title);
            tv_name=view.findViewById(R.id.tv_name);
            tv_time=view.findViewById(R.id.tv_time);
            tv_browse_num=view.findViewById(R.id.tv_browse_num);
            header=view.findViewById(R.id.header);
            icon_article=view.findViewById(R.id.icon_article);
            tv_content=view.findViewById(R.id.tv_content);
            medal=view.findViewById(R.id.img_medal);
            tericon=view.findViewById(R.id.img_tericon);
        }
    }
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, IistArticleByTypeInfo.RowsBean itemData) {

        // Deriving the type again keeps the cast in step with the holder that onCreateViewHolder
        // created.
        if (getItemViewType(position)==BANNER_ITEM_TYPE){
            updateBannerItemInfo((ViewHolder_BannerItem)baseRecyclerViewHolder,position,itemData);
        }else if (getItemViewType(position)==ITEM_TYPE){
            updateItemInfo((ViewHolder)baseRecyclerViewHolder,position,itemData);
        }
    }

    private void updateItemInfo(ViewHolder baseRecyclerViewHolder, int position, IistArticleByTypeInfo.RowsBean data) {

        // A null row returns before any view is touched.
        if (data == null) {
            return;
        }
        baseRecyclerViewHolder.tv_article_title.setText(data.getTitle());
        // Literal &nbsp; entities are removed rather than turned into spaces, so "a&nbsp;b"
        // becomes "ab".
        baseRecyclerViewHolder.tv_content.setText(RegexpUtils.getHtmlStr(data.getContent()).replace("&nbsp;",""));
        baseRecyclerViewHolder.tv_name.setText(data.getNickName());
        baseRecyclerViewHolder.tv_time.setText(data.getShowDate());
        // The hit count goes through StrUtils.getHits instead of the plain String.valueOf used in
        // the other adapters.
        baseRecyclerViewHolder.tv_browse_num.setText(StrUtils.getHits(data.getHits()));
        baseRecyclerViewHolder.header.setImageURI(Validate.isEmptyReturnStr(data.getUserAvatar()));//头像
        // Both branches set visibility because holders are recycled, so a row with no medal must
        // hide the medal a previous row left visible.
        if (Validate.isEmpty(data.getWearMetalIcon())){
            baseRecyclerViewHolder.medal.setVisibility(View.GONE);
        }else {
            baseRecyclerViewHolder.medal.setVisibility(View.VISIBLE);
            // Loads the medal image through GlideUtils, with the activity and a colour resource as
            // its other arguments.
            GlideUtils.loadIMG(mContext,baseRecyclerViewHolder.medal,data.getWearMetalIcon(),R.color.color_9DA0A8);
        }
        // A binding value of 1 gives the avatar a 1-pixel border in color_F8C290 and shows the
        // verification icon. Any other value sets the border width to 0 and hides the icon.
        if (data.getIsBinding()==1){
            // The current rounding params are read, changed and set back, which keeps whatever
            // rounding the view already has and changes only the border.
            RoundingParams roundingParams = baseRecyclerViewHolder.header.getHierarchy().getRoundingParams();
            roundingParams.setBorderWidth(1f);
            roundingParams.setBorderColor(mContext.getResources().getColor(R.color.color_F8C290));
            baseRecyclerViewHolder.header.getHierarchy().setRoundingParams(roundingParams);
            baseRecyclerViewHolder.tericon.setVisibility(View.VISIBLE);
        }else {
            // A width of 0 is set explicitly because a recycled holder may still have the border
            // from an earlier bound account.
            RoundingParams roundingParams = baseRecyclerViewHolder.header.getHierarchy().getRoundingParams();
            roundingParams.setBorderWidth(0F);
            roundingParams.setBorderColor(mContext.getResources().getColor(R.color.color_F8C290));
            baseRecyclerViewHolder.header.getHierarchy().setRoundingParams(roundingParams);
            baseRecyclerViewHolder.tericon.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors updateItemInfo, adding the cover image. Changes to the shared fields belong in both
     * methods.
     */
    private void updateBannerItemInfo(ViewHolder_BannerItem baseRecyclerViewHolder, int position, IistArticleByTypeInfo.RowsBean data) {

        if (data == null) {
            return;
        }
        baseRecyclerViewHolder.tv_article_title.setText(data.getTitle());
        baseRecyclerViewHolder.tv_name.setText(data.getNickName());
        baseRecyclerViewHolder.tv_time.setText(data.getShowDate());
        baseRecyclerViewHolder.tv_content.setText(RegexpUtils.getHtmlStr(data.getContent()).replace("&nbsp;",""));
        baseRecyclerViewHolder.tv_browse_num.setText(StrUtils.getHits(data.getHits()));
        baseRecyclerViewHolder.header.setImageURI(Validate.isEmptyReturnStr(data.getUserAvatar()));
        // Only rows whose getCoverHtml value passed the non-empty check in getItemViewType reach
        // here, and that same value is loaded as the cover image URI.
        baseRecyclerViewHolder.icon_article.setImageURI(Validate.isEmptyReturnStr(data.getCoverHtml()));

        // Same medal rule as in updateItemInfo: hidden when empty, otherwise shown and loaded.
        if (Validate.isEmpty(data.getWearMetalIcon())){
            baseRecyclerViewHolder.medal.setVisibility(View.GONE);
        }else {
            baseRecyclerViewHolder.medal.setVisibility(View.VISIBLE);
            GlideUtils.loadIMG(mContext,baseRecyclerViewHolder.medal,data.getWearMetalIcon(),R.color.color_9DA0A8);
        }
        // Same border and icon rule as in updateItemInfo, keyed on a binding value of 1.
        if (data.getIsBinding()==1){
            RoundingParams roundingParams = baseRecyclerViewHolder.header.getHierarchy().getRoundingParams();
            roundingParams.setBorderWidth(1f);
            roundingParams.setBorderColor(mContext.getResources().getColor(R.color.color_F8C290));
            baseRecyclerViewHolder.header.getHierarchy().setRoundingParams(roundingParams);
            baseRecyclerViewHolder.tericon.setVisibility(View.VISIBLE);
        }else {
            RoundingParams roundingParams = baseRecyclerViewHolder.header.getHierarchy().getRoundingParams();
            roundingParams.setBorderWidth(0F);
            roundingParams.setBorderColor(mContext.getResources().getColor(R.color.color_F8C290));
            baseRecyclerViewHolder.header.getHierarchy().setRoundingParams(roundingParams);
            baseRecyclerViewHolder.tericon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returning false for every position keeps a divider under each row when a
     * FlexibleDividerDecoration asks.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }
}
