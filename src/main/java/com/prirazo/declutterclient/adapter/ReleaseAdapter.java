/*
 * Shows a user's own article rows in a RecyclerView, with one of two layouts per row depending on
 * whether the row has a thumbnail URL. getItemViewType picks the type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder asks getItemViewType again so it can cast the holder
 * to the right class before filling it. Both fill methods show title, creation time, hit count and
 * a review-status badge, and wire the delete icon to the listener set through setonCLickListener.
 * updateItem lets a caller swap one row's data and redraw only that row.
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
import com.company.library.toolkit.utils.Validate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;

import java.util.List;

public class ReleaseAdapter extends BaseRecyclerAdapter<BaseRecyclerViewHolder, IistArticleByTypeInfo.RowsBean> implements View.OnClickListener, FlexibleDividerDecoration.VisibilityProvider {
    private String mImageUrl = "https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg";

    private Activity mContext;
    /**
     * View type codes. getItemViewType returns one of them, and both onCreateViewHolder and
     * onBindViewHolder branch on the same values, so the two must stay distinct.
     */
    private final static int BANNER_ITEM_TYPE = 0X1;

    private final static int ITEM_TYPE = 0x2;
    /**
     * Receives delete taps. It stays null until setonCLickListener is called, and both fill
     * methods check for null before calling it.
     */
    private onDelClick onClickListener;
    /**
     * The list goes to BaseRecyclerAdapter, and getDataList reads it back from there.
     */
    public ReleaseAdapter(Activity context, List<IistArticleByTypeInfo.RowsBean> list) {
        super(list);
        this.mContext=context;
    }

    /**
     * Replaces the row at position through List.set, which throws IndexOutOfBoundsException when
     * position is out of range. notifyItemChanged then rebinds just that row, and getItemViewType
     * runs again for it, so a row that gains or loses its thumbnail switches layout.
     */
    public void updateItem(int position, IistArticleByTypeInfo.RowsBean bean){

        getDataList().set(position,bean);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A row whose thumbnail URL is, for example, "a.jpg" gets BANNER_ITEM_TYPE (1); a row
        // whose URL Validate.isEmpty reports as empty gets ITEM_TYPE (2).
        if (!Validate.isEmpty(getDataList().get(position).getThumbnailUrl())){
            return BANNER_ITEM_TYPE;
        }else {
            return ITEM_TYPE;
        }
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A thumbnail row gets release_icon_item_layout and its holder; any other row gets
        // release_item_layout.
        if (viewType==BANNER_ITEM_TYPE){
            return new ViewHolder_BannerItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.release_icon_item_layout, parent, false));
        }else if (viewType==ITEM_TYPE){
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.release_item_layout, parent, false));
        }
        return null;
    }

    /**
     * Holder for rows without a thumbnail. It has a content preview text view where the other
     * holder has an image.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {

        TextView tv_article_title;
        ImageView iv_delete;
        TextView tv_time;
        TextView tv_browse_num;
        TextView tv_content;
        TextView tev_auditstatus;
        public ViewHolder(View view) {
            super(view);
            tv_article_title = view.findViewById(R.id.tv_article_title);
            iv_delete = view.findViewById(R.id.iv_delete);
            tv_time = view.findViewById(R.id.tv_time);
            tv_browse_num = view.findViewById(R.id.tv_browse_num);
            tv_content = view.findViewById(R.id.tv_content);
            tev_auditstatus=view.findViewById(R.id.tev_auditstatus);


        }
    }
    /**
     * Holder for thumbnail rows. The article image takes the place of the content preview.
     */
    public class ViewHolder_BannerItem extends BaseRecyclerViewHolder{
        TextView tv_article_title;
        TextView tv_time;
        TextView tv_browse_num;
        ImageView iv_delete;
        SimpleDraweeView icon_article;
        TextView tev_auditstatus;
        public ViewHolder_BannerItem(View view) {
            super(view);
            tv_article_title=view.findViewById(R.id.tv_article_title);
            tv_time=view.findViewById(R.id.tv_time);
            tv_browse_num=view.findViewById(R.id.tv_browse_num);
            iv_delete=view.findViewById(R.id.iv_delete);
            icon_article=view.findViewById(R.id.icon_article);
            tev_auditstatus=view.findViewById(R.id.tev_auditstatus);
        }
    }
    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, IistArticleByTypeInfo.RowsBean itemData) {

        // The type is derived again here, so the cast matches the holder class that
        // onCreateViewHolder built for the same type.
        if (getItemViewType(position)==BANNER_ITEM_TYPE){
            updateBannerItemInfo((ViewHolder_BannerItem)baseRecyclerViewHolder,position,itemData);
        }else if (getItemViewType(position)==ITEM_TYPE){
            updateItemInfo((ViewHolder)baseRecyclerViewHolder,position,itemData);
        }
    }



    private void updateItemInfo(ViewHolder baseRecyclerViewHolder, final int position, final IistArticleByTypeInfo.RowsBean data) {

        // A null row returns before any view is touched.
        if (data == null) {
            return;
        }

        baseRecyclerViewHolder.tv_article_title.setText(data.getTitle());
        baseRecyclerViewHolder.tv_time.setText(data.getCreateTime());
        // The hit count is shown as a plain number, so 42 becomes "42".
        baseRecyclerViewHolder.tv_browse_num.setText(String.valueOf(data.getHits()));
        // Literal &nbsp; entities are removed rather than turned into spaces, so "a&nbsp;b"
        // becomes "ab".
        baseRecyclerViewHolder.tv_content.setText(RegexpUtils.getHtmlStr(data.getContent()).replace("&nbsp;",""));
        // Each bind sets a new listener, replacing the one this recycled holder had. The row and
        // position are captured as they are at bind time, while onClickListener is read at tap
        // time, so a listener set after binding still receives taps.
        baseRecyclerViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener!=null){
                    onClickListener.onclickDel(data, position);
                }
            }
        });
        // Status 1 shows the blue "under review" badge, 2 shows the red "failed review" badge, and
        // 3 hides the badge.
        if (data.getCheckStatus()==1){
            baseRecyclerViewHolder.tev_auditstatus.setText("审核中");
            baseRecyclerViewHolder.tev_auditstatus.setBackgroundResource(R.color.color_019aff);
            baseRecyclerViewHolder.tev_auditstatus.setVisibility(View.VISIBLE);
        }else if (data.getCheckStatus()==2){
            baseRecyclerViewHolder.tev_auditstatus.setText("未通过审核");
            baseRecyclerViewHolder.tev_auditstatus.setBackgroundResource(R.color.color_E44D44);
            baseRecyclerViewHolder.tev_auditstatus.setVisibility(View.VISIBLE);
        }else if (data.getCheckStatus()==3){
            baseRecyclerViewHolder.tev_auditstatus.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a thumbnail row the same way as updateItemInfo, but loads the thumbnail image instead
     * of showing content text.
     */
    private void updateBannerItemInfo(ViewHolder_BannerItem baseRecyclerViewHolder, final int position, final IistArticleByTypeInfo.RowsBean data) {

        if (data==null){
            return;
        }
        baseRecyclerViewHolder.tv_article_title.setText(data.getTitle());
        baseRecyclerViewHolder.tv_time.setText(data.getCreateTime());
        baseRecyclerViewHolder.tv_browse_num.setText(String.valueOf(data.getHits()));

        // The thumbnail URL passes through Validate.isEmptyReturnStr before Fresco loads it as a
        // URI string.
        baseRecyclerViewHolder.icon_article.setImageURI(Validate.isEmptyReturnStr(data.getThumbnailUrl()));

        baseRecyclerViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener!=null){
                    onClickListener.onclickDel(data, position);
                }
            }
        });
        // Uses the same status-to-badge mapping as updateItemInfo: 1 under review, 2 failed
        // review, 3 hidden.
        if (data.getCheckStatus()==1){
            baseRecyclerViewHolder.tev_auditstatus.setText("审核中");
            baseRecyclerViewHolder.tev_auditstatus.setBackgroundResource(R.color.color_019aff);
            baseRecyclerViewHolder.tev_auditstatus.setVisibility(View.VISIBLE);
        }else if (data.getCheckStatus()==2){
            baseRecyclerViewHolder.tev_auditstatus.setText("未通过审核");
            baseRecyclerViewHolder.tev_auditstatus.setBackgroundResource(R.color.color_E44D44);
            baseRecyclerViewHolder.tev_auditstatus.setVisibility(View.VISIBLE);
        }else if (data.getCheckStatus()==3){
            baseRecyclerViewHolder.tev_auditstatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v){}

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }
    /**
     * Callback for delete taps. It receives the row's data and the position captured when the row
     * was bound.
     */
    public interface onDelClick{
        public void onclickDel(IistArticleByTypeInfo.RowsBean bean, int position);

    }
    /**
     * Replaces any earlier listener. Rows that are already bound use the new one too, because
     * their click handlers read the field when tapped.
     */
    public void setonCLickListener(onDelClick onClickLister){
        this.onClickListener=onClickLister;

    }
}
