/*
 * Shows a list of strings as comment rows, each with an avatar, a commenter name view and a
 * comment text view. onCreateViewHolder always inflates comment_item_layout. updateItemInfo checks
 * only that the row's string is non-null, then sets the avatar from mImageUrl and writes one fixed
 * text, so every non-null row looks the same whatever string it holds.
 */
package com.prirazo.declutterclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter.BaseRecyclerViewHolder;
import com.company.library.toolkit.refresh.recycleview.FlexibleDividerDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prirazo.declutterclient.R;

import java.util.List;

public class SociaCircleCommentAdapter extends BaseRecyclerAdapter<BaseRecyclerViewHolder, String> implements View.OnClickListener, FlexibleDividerDecoration.VisibilityProvider {
    /**
     * The single avatar URL loaded into every row.
     */
    private String mImageUrl = "https://img.example//Uploads//gastation//cover//0//0//b10da5b298e2df4b975ee7745fcb7488////pic1.jpg";
    private Activity mContext;

    /**
     * The list goes to BaseRecyclerAdapter; the activity is passed to Fresco when loading the
     * avatar.
     */
    public SociaCircleCommentAdapter(Activity context, List<String> list) {
        super(list);
        this.mContext = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row gets comment_item_layout and a ViewHolder.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout, parent, false));
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        private SimpleDraweeView comment_header;    //评论头像
        private TextView tv_commenter_name;//评论者姓名
        private TextView tv_comment_content;//评论文本内容

        public ViewHolder(View view) {
            super(view);

            comment_header = view.findViewById(R.id.comment_header);
            tv_commenter_name = view.findViewById(R.id.tv_commenter_name);
            tv_comment_content = view.findViewById(R.id.tv_comment_content);
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, String itemData) {

        // The cast always holds, because onCreateViewHolder only creates ViewHolder.
        updateItemInfo((ViewHolder)baseRecyclerViewHolder, position, itemData);
    }

    private void updateItemInfo(ViewHolder baseRecyclerViewHolder, int position, String data) {

        // A null string returns before any view is touched.
        if (data==null){
            return;
        }
        // Loads mImageUrl, with the activity passed as Fresco's caller context.
        baseRecyclerViewHolder.comment_header.setImageURI(mImageUrl, mContext);
        // This text is fixed and does not come from data.
        baseRecyclerViewHolder.tv_comment_content.setText("TF旗舰店：阿玛尼挚爱真情香水600ml…");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }
}
