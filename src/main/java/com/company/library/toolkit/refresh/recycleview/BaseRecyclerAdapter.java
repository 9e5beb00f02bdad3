/*
 * Sizes and binds rows from one list of T that it keeps by reference and shares with the caller.
 * Subclasses supply onCreateViewHolder and the three-argument bind, which receives the item
 * already looked up. Every bind also attaches a fresh click listener that looks up the position
 * and the listener field only when a tap happens.
 */
package com.company.library.toolkit.refresh.recycleview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create their holders and bind one item at a
 * time in onBindViewHolder(holder, position, item). A tap on a row reports the row's current
 * adapter position to the OnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.BaseRecyclerViewHolder, T>
        extends RecyclerView.Adapter<VH> {

    /**
     * Must stay non-null, because getItemCount and addDataList call into it.
     */
    private List<T> dataList;
    private OnItemClickListener onItemClickListener;

    /**
     * The list is used as it is, not copied; null starts with an empty list.
     */
    public BaseRecyclerAdapter(List<T> dataList) {
        // Because the list is shared, the caller's list and the adapter's data change together.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    /**
     * The list the adapter shows. Changes to it show after a notify call.
     */
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Shows this list from now on (the same object, not a copy). Call notifyDataSetChanged after.
     */
    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    /**
     * Appends the items to the current list. Call notifyDataSetChanged after.
     */
    public void addDataList(List<T> list) {
        // Appends to the shared list itself, so a list passed to the constructor also grows for
        // its caller; an unmodifiable list throws UnsupportedOperationException.
        dataList.addAll(list);
    }

    /**
     * Shows this list from now on and refreshes the whole view.
     */
    public void updateData(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position at tap time rather than the bound one, which goes stale after
                // inserts or removes; NO_POSITION, given while the holder's place is unknown
                // (removed, or a full refresh pending), is ignored.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos, getItemId(pos));
                }
            }
        });
        // Runs after the listener is set, so a subclass may replace it with its own listener on
        // itemView.
        onBindViewHolder(holder, position, dataList.get(position));
    }

    /**
     * Binds item, the entry at position of the data list (it may be null).
     */
    public abstract void onBindViewHolder(VH holder, int position, T item);

    public interface OnItemClickListener {
        /**
         * itemId is the adapter's getItemId(position), NO_ID (-1) unless a subclass has stable ids.
         */
        void onItemClick(View view, int position, long itemId);
    }

    /**
     * VH must extend this class, which adds nothing to RecyclerView.ViewHolder.
     */
    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
