package com.eltetec.txtreaderlib.widget.expandable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows are grouped under header rows.
 */
public abstract class ExpandableListViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * True when the row at the position heads a group.
     */
    public abstract boolean isHeader(int position);
}
