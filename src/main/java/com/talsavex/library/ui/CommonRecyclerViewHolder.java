/*
 * Row holder that inflates a layout and caches its child views by id, so later lookups skip
 * findViewById.
 */
package com.talsavex.library.ui;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    private CommonRecyclerViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public static CommonRecyclerViewHolder create(ViewGroup parent, int layoutId) {
        // With attachToRoot false the parent only supplies layout params; RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CommonRecyclerViewHolder(view);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id not in the layout stores null, which is indistinguishable from not cached, so it
        // is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast; a wrong target type fails with ClassCastException at the caller's
        // assignment.
        return (T) view;
    }
}
