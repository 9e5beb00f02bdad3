/*
 * Shows label entries as text rows in a RecyclerView and tracks one selected row by its index. The
 * selected row's text uses base_text and every other row uses color_636A75. setSelectPosition
 * changes the selection, repaints all rows and posts the newly selected entry on the default
 * EventBus. setDefaultSelect only records the index, without a repaint or an event. The divider
 * decoration is told to draw a divider after every row.
 */
package com.prirazo.declutterclient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.company.library.toolkit.refresh.recycleview.BaseRecyclerAdapter;
import com.company.library.toolkit.refresh.recycleview.FlexibleDividerDecoration;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.bean.home.DicarticleTypeInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StyleLabelAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, DicarticleTypeInfo> implements View.OnClickListener, FlexibleDividerDecoration.VisibilityProvider {
    private Activity mContext;

    /**
     * -1 means no selection, because it matches no adapter position, so every row gets the
     * unselected color.
     */
    private int defaultSelection = -1;
    DicarticleTypeInfo selectDicarticle;

    private int text_selected_color;
    private int text_noselected_color;

    public StyleLabelAdapter(Activity context, List<DicarticleTypeInfo> dataList, DicarticleTypeInfo selectDicarticle) {
        super(dataList);
        mContext = context;
        this.selectDicarticle = selectDicarticle;

        // Both colors are resolved once here, so each bind only picks between two stored ints.
        text_selected_color = ContextCompat.getColor(context, R.color.base_text);
        text_noselected_color = ContextCompat.getColor(context, R.color.color_636A75);
    }

    /**
     * This sets the index without notifyDataSetChanged or an event. Rows already on screen keep
     * their old colors until they are bound again, so it fits best before the list is first shown.
     */
    public void setDefaultSelect(final int position) {
        this.defaultSelection = position;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(
                viewGroup.getContext()).inflate(R.layout.sytlelabel_item_layout, viewGroup,
                false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, DicarticleTypeInfo model) {
        if (model == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_label.setText(model.getDictLabel());
        if (defaultSelection == position) {
            setLabelColor(viewHolder, position == defaultSelection);
        } else {
            setLabelColor(viewHolder, position == defaultSelection);
        }

    }

    /**
     * Passing the current index again does nothing, so tapping the selected row neither repaints
     * nor re-posts. A full refresh is used because both the old and the new row change color. For
     * example, moving from 2 to 5 recolors row 5 as selected and posts entry 5. Passing -1 clears
     * the selection and posts nothing. Any other index must lie within getDataList(), or get()
     * throws.
     */
    public void setSelectPosition(final int selectPosition) {
        if (defaultSelection == selectPosition) {
            return;
        }
        this.defaultSelection = selectPosition;
        notifyDataSetChanged();
        if (selectPosition != -1) {
            EventBus.getDefault().post(getDataList().get(selectPosition));
        }
    }

    private void setLabelColor(ViewHolder holder, boolean selected) {
        holder.tv_label.setTextColor(selected ? text_selected_color : text_noselected_color);
    }

    public class ViewHolder extends BaseRecyclerViewHolder {
        TextView tv_label;

        ImageView iv_select_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            iv_select_icon = itemView.findViewById(R.id.iv_select_icon);
        }
    }

    /**
     * Returning false for every position keeps a divider under every row.
     */
    public boolean shouldHideDivider(int position, RecyclerView parent) {

        return false;
    }
}
