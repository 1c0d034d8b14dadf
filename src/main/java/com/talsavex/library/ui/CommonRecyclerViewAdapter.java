/*
 * Adapter for one row layout over an in-memory list. Rows are inflated through
 * CommonRecyclerViewHolder, clicks are reported with their current position, and binding runs down
 * the convert chain.
 */
package com.talsavex.library.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-type list adapter. Subclasses bind a row by overriding one of convert, convertItem or
 * bindItem: convert calls convertItem, which calls bindItem.
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder> {
    protected Context context;
    protected List<T> data;
    /**
     * Compared with contains, so items match by equals, not by identity.
     */
    protected List<T> selectedItems;
    protected com.talsavex.library.ui.OnItemClickListener onItemClickListener;

    public CommonRecyclerViewAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        selectedItems = new ArrayList<>();
    }

    public abstract int getItemLayoutId();

    public void convert(CommonRecyclerViewHolder holder, T item, int position) {
        convertItem(holder, item, position);
    }

    public void convertItem(CommonRecyclerViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(CommonRecyclerViewHolder holder, T item, int position) {
    }

    /**
     * Adds nothing, so setOnItemClickListener accepts any listener of the base type.
     */
    public interface OnItemClickListener extends com.talsavex.library.ui.OnItemClickListener {
    }

    public void setOnItemClickListener(com.talsavex.library.ui.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void addAll(List<T> items) {
        // A null list is ignored without a redraw.
        if (items == null) return;
        data.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Any position outside 0..size-1, including -1, gives null instead of throwing.
        return (position < 0 || position >= data.size()) ? null : data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public boolean isSelected(int position) {
        // A null item, from a bad position, reports not selected.
        T item = getItem(position);
        return item != null && selectedItems.contains(item);
    }

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CommonRecyclerViewHolder holder = CommonRecyclerViewHolder.create(parent, getItemLayoutId());
        // The field is read on every click, so a listener set after rows exist still applies to
        // them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The layout position is taken at click time, so a row that has moved since it
                    // was bound reports where it is now.
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        // Tags the row view with its holder so code holding only the view can get back to it.
        holder.itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position) {
        // Uses data.get rather than getItem; RecyclerView passes only positions below
        // getItemCount.
        convert(holder, data.get(position), position);
    }
}
