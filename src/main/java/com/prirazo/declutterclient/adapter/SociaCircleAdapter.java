/*
 * Shows social-feed posts in a RecyclerView with a single row layout, so it needs no view-type
 * override. Each bind fills author name, date, title, content, hit count and comment count, then
 * splits the post's comma-separated tag string into a horizontal nested list of labels. The nested
 * list's LabelAdapter is made once per holder, kept in the nested view's tag, and refreshed with
 * the new labels on every bind, so recycled holders reuse it instead of building another.
 */
package com.prirazo.declutterclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter.BaseRecyclerViewHolder;
import com.company.library.toolkit.refresh.recycleview.FlexibleDividerDecoration;
import com.company.library.toolkit.refresh.recycleview.WrapContentLinearLayoutManager;
import com.company.library.toolkit.refresh.recycleview.WrapRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SociaCircleAdapter extends BaseRecyclerAdapter<BaseRecyclerViewHolder, IistArticleByTypeInfo.RowsBean> implements View.OnClickListener, FlexibleDividerDecoration.VisibilityProvider {
    private String mImageUrl = "https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg";

    private Activity mContext;

    /**
     * The list goes to BaseRecyclerAdapter; the activity is kept for the nested layout manager and
     * LabelAdapter.
     */
    public SociaCircleAdapter(Activity context, List<IistArticleByTypeInfo.RowsBean> list) {
        super(list);
        this.mContext = context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row gets sociacircle_item_layout and a ViewHolder.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sociacircle_item_layout, parent, false));
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        private CircleImageView mAvatarView;
        private TextView mNameTv;
        private TextView tv_follow;
        private TextView tv_friends_circle_title;
        private TextView tv_friends_circle_content;
        private SimpleDraweeView simple_img;
        private SimpleDraweeView comment_header;
        private WrapRecyclerView coment_list;
        private TextView friends_circle_time;
        private LinearLayout ll_zan;
        private TextView fabulous_num;
        private TextView tv_browse_num;
        private TextView tv_replay_num;
        private TextView tv_commenter_name;
        private TextView tv_comment_content;
        /**
         * Nested horizontal list that shows the post's tag labels.
         */
        WrapRecyclerView wrapRecycler_label;
        public ViewHolder(View view) {
            super(view);
            mAvatarView = view.findViewById(R.id.friends_circle_item_avatar_view);
            mNameTv = view.findViewById(R.id.friends_circle_item_name_tv);
            tv_follow = view.findViewById(R.id.tv_follow);
            tv_friends_circle_title = view.findViewById(R.id.tv_friends_circle_title);
            tv_friends_circle_content = view.findViewById(R.id.tv_friends_circle_content);
            simple_img = view.findViewById(R.id.simple_img);
            comment_header = view.findViewById(R.id.comment_header);
            coment_list = view.findViewById(R.id.coment_list);
            friends_circle_time = view.findViewById(R.id.tv_friends_circle_time);
            ll_zan = view.findViewById(R.id.ll_fabulous);
            fabulous_num = view.findViewById(R.id.tv_fabulous_num);
            tv_browse_num = view.findViewById(R.id.tv_browse_num);
            tv_replay_num = view.findViewById(R.id.tv_replay_num);
            tv_commenter_name = view.findViewById(R.id.tv_commenter_name);
            tv_comment_content = view.findViewById(R.id.tv_comment_content);
            wrapRecycler_label=view.findViewById(R.id.wrapRecycler_label);
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int position, IistArticleByTypeInfo.RowsBean itemData) {

        // The cast always holds, because onCreateViewHolder only ever creates ViewHolder.
        updateItemInfo((ViewHolder)baseRecyclerViewHolder, position, itemData);
    }

    private void updateItemInfo(ViewHolder baseRecyclerViewHolder, int position, IistArticleByTypeInfo.RowsBean data) {

        // A null row returns before any view is touched, and its labels are left as they were.
        if (data==null){
            return;
        }
        baseRecyclerViewHolder.mNameTv.setText(data.getNickName());
        baseRecyclerViewHolder.friends_circle_time.setText(data.getShowDate());
        baseRecyclerViewHolder.tv_friends_circle_title.setText(data.getTitle());
        // Content is set as it arrives, without the HTML stripping and &nbsp; removal used in the
        // release and search adapters.
        baseRecyclerViewHolder.tv_friends_circle_content.setText(data.getContent());
        baseRecyclerViewHolder.tv_browse_num.setText(String.valueOf(data.getHits()));
        // The comment count is shown as a plain number, so 7 becomes "7".
        baseRecyclerViewHolder.tv_replay_num.setText(String.valueOf(data.getComments()));

        // A fresh list is built on each bind and handed to the cached label adapter below.
        ArrayList<String> list  = new ArrayList<>();
        // "a,b,c" gives three labels. "a,b," gives two, because String.split drops trailing empty
        // parts. "" gives one empty label. A null tag string gives no labels.
        String[] split = data.getTagStr() == null ? new String[0] : data.getTagStr().split(",");
        for (int i=0;i<split.length;i++){

            list.add(split[i]);
        }
        // Each bind creates a new horizontal, non-reversed layout manager for the nested list.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false);
        baseRecyclerViewHolder.wrapRecycler_label.setLayoutManager(layoutManager);

        // The label adapter is cached on the view's tag and reused across binds
        Object tag = baseRecyclerViewHolder.wrapRecycler_label.getTag();
        // Only the first bind of a holder creates the adapter. Later binds find it in the tag and
        // refill it.
        if (tag==null){
            tag=new LabelAdapter(mContext,list);
            baseRecyclerViewHolder.wrapRecycler_label.setTag(tag);
        }
        LabelAdapter adapter = (LabelAdapter) tag;
        // Hands the labels of the row now being bound to the cached adapter, replacing those of
        // the row this holder showed before.
        adapter.updateData(list);
        // The adapter is attached again on every bind, including when the nested view already has
        // it.
        baseRecyclerViewHolder.wrapRecycler_label.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }
}
