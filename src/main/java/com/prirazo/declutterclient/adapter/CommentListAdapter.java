/*
 * Shows comments in a RecyclerView with one detial_comment_item_layout row each, filled with the
 * commenter's name, avatar, text and date. On each bind, the row's delete flag decides whether the
 * delete icon shows. The icon is then hooked to the OnCommentClickListener registered through
 * setonCommentClicklistener, which receives the row data and its position.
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
import com.company.library.toolkit.refresh.recycleview.FlexibleDividerDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.home.ListCommentsInfo;

import java.util.List;

public class CommentListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, ListCommentsInfo.RowsBean> implements View.OnClickListener
        , FlexibleDividerDecoration.VisibilityProvider {
    private static final String TAG = "CommentListAdapter";
    /**
     * This may be null, in which case delete taps are ignored.
     */
    private OnCommentClickListener onCommentClickListener;
    private Activity mContext;

    public CommentListAdapter(Activity context, List<ListCommentsInfo.RowsBean> dataList) {
        super(dataList);
        this.mContext = context;

    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.detial_comment_item_layout, parent, false));

    }

    @Override
    public int getItemViewType(int position) {
        // This defers to the base adapter, so every row gets the single ViewHolder created below.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position, final ListCommentsInfo.RowsBean data) {

        if (data == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;

        // Only 0 and 1 change visibility; any other flag leaves the icon as the recycled holder
        // last had it, so a row bound with 1 and then reused for a row with 2 keeps the icon
        // visible.
        if(data.getShowDeleteButton()==0){
            viewHolder.iv_del.setVisibility(View.GONE);
        }else if(data.getShowDeleteButton()==1){
            viewHolder.iv_del.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the icon is hidden, and it captures this row's data
        // and position as of this bind.
        viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentClickListener != null) {
                    onCommentClickListener.onCommentClick(data, position);
                }
            }
        });
        viewHolder.tv_commenter_name.setText(data.getCommentNickName());
        viewHolder.tv_comment_content.setText(data.getContent());
        viewHolder.tv_comment_time.setText(data.getShowDate());

        // The avatar value goes straight to the Fresco view as its image URI.
        viewHolder.comment_header.setImageURI(data.getCommentUserAvatar());
    }

    public interface OnCommentClickListener {
        void onCommentClick(ListCommentsInfo.RowsBean data, int position);
    }

    /**
     * This replaces any earlier listener; passing null turns off delete callbacks.
     */
    public void setonCommentClicklistener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returning false for every position keeps a divider under each comment.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_commenter_name, tv_comment_time, tv_comment_content;
        ImageView iv_del;
        SimpleDraweeView comment_header;


        public ViewHolder(View itemView) {
            super(itemView);
            comment_header = itemView.findViewById(R.id.comment_header);
            tv_commenter_name = itemView.findViewById(R.id.tv_commenter_name);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            iv_del = itemView.findViewById(R.id.iv_del);
        }
    }
}
