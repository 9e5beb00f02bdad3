/*
 * Lists SearchInfoResult entries in a RecyclerView, using one collect_service_adapter row layout
 * for all of them. A bind writes no item field to the row; it only sets the separator line's
 * visibility from the row's place in the list.
 */
package com.prirazo.declutterclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.FlexibleDividerDecoration;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.result.SearchInfoResult;

import java.util.List;

public class CollectServiceAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, SearchInfoResult> implements View.OnClickListener
        , FlexibleDividerDecoration.VisibilityProvider {

    private Activity mContext;
    private String mImageUrl = "https://seopic.699pic.com/photo/50052/3893.jpg_wh1200.jpg";




    public CollectServiceAdapter(Activity context, List<SearchInfoResult> dataList) {
        super(dataList);
        this.mContext = context;

    }


    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the only holder type created here, and the cast in onBindViewHolder depends on
        // that.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_service_adapter, parent, false));

    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, SearchInfoResult item) {

       // A null item returns before the line is set, so a recycled row keeps its old line state.
       if(item==null){
           return;
       }
       ViewHolder viewHolder=(ViewHolder)holder;
        // the last item has no separator line
        if(getDataList().size()!=position+1){
            // Both branches set visibility because holders are recycled; for example, with 3 rows,
            // positions 0 and 1 show the line and position 2 hides it.
            viewHolder.v_service_line.setVisibility(View.VISIBLE);
        }else{
            viewHolder.v_service_line.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Returning false for every position keeps the decoration's divider on all rows, separate from
     * v_service_line.
     */
    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return false;
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
       View v_service_line;


        public ViewHolder(View itemView) {
            super(itemView);
            v_service_line=itemView.findViewById(R.id.v_service_line);
        }
    }
}
