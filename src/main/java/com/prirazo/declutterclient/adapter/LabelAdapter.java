/*
 * Shows a list of plain strings as labels, one label_item_layout row per entry, writing each
 * string into the row's text view.
 */
package com.prirazo.declutterclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.FlexibleDividerDecoration;
import com.prirazo.declutterclient.R;

import java.util.List;

public class LabelAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, String> implements View.OnClickListener
        , FlexibleDividerDecoration.VisibilityProvider {


    private Context mContext;

    public LabelAdapter(Context context, List<String> dataList) {
        super(dataList);
        this.mContext = context;

    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.label_item_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, final int position, final String data) {
        // A null entry returns early, so a recycled row keeps the previous label's text instead of
        // going blank.
        if (data == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_label_text.setText(data);

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returning false for each position keeps the divider drawn under every label.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    /**
     * It is static because it needs nothing from the adapter; it only needs tv_label_text to exist
     * in the inflated layout.
     */
    public static class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_label_text;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_label_text = itemView.findViewById(R.id.tv_label_text);
        }
    }
}
