/*
 * Generic RecyclerView adapter over a caller-owned list that inflates one layout for every row and
 * leaves filling and clicks to callers. onCreateViewHolder inflates the layout and wires click and
 * long-click handlers once per holder. onBindViewHolder passes the holder and the item at its
 * position to the ItemDataListener. Both listeners are read when a bind or click happens, not when
 * a holder is made, so they may be set or replaced at any time.
 */
package com.syderix.workproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One layout a row: ItemDataListener fills each row from its item, and OnItemClickListener hears
 * clicks and long clicks on a row.
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    private final Context context;
    private final int layoutId;
    /**
     * The caller's list is kept by reference, so the caller's changes show up through getItemCount
     * and binding once the adapter is notified.
     */
    private final List<T> data;
    private ItemDataListener<T> itemDataListener;
    private OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public void setItemDataListener(ItemDataListener<T> itemDataListener) {
        this.itemDataListener = itemDataListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving attaching to it.
        CommonViewHolder holder = new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time, so it reflects moves since binding; it is
                // RecyclerView.NO_POSITION (-1) while the row is being removed.
                onItemClickListener.setOnItemClickListener(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.setOnItemLongClickListener(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press even when no listener is set, so no plain
            // click follows it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        if (itemDataListener != null) {
            // With no ItemDataListener nothing is written into the row, and a recycled row keeps
            // what its last bind left.
            itemDataListener.setItemData(holder, data.get(position));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item that moves gets a different id.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemDataListener<T> {
        void setItemData(CommonViewHolder holder, T item);
    }

    public interface OnItemClickListener {
        void setOnItemClickListener(android.view.View view, int position);

        void setOnItemLongClickListener(android.view.View view, int position);
    }
}
