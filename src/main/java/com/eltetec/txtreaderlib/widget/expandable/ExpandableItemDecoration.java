/*
 * After the list has drawn, this walks back from the topmost visible row to its header and binds
 * that header into a cached ViewHolder. It measures the holder to the list's padded width and
 * draws it over the top of the list. When the next visible header comes closer than the pinned
 * header's height, the pinned one is shifted up by the overlap.
 */
package com.eltetec.txtreaderlib.widget.expandable;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the header of the group at the top of an ExpandableListViewAdapter's list drawn over
 * it, until the next header pushes it up.
 */
public class ExpandableItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * These three fields decide whether the cached holder can be reused; a new one is created when
     * the adapter or the header's view type changes.
     */
    private RecyclerView.Adapter<?> headerAdapter;
    private RecyclerView.ViewHolder header;
    private int headerType;

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With any other adapter, or with no children, nothing is drawn.
        if (!(parent.getAdapter() instanceof ExpandableListViewAdapter) || parent.getChildCount() == 0) {
            return;
        }
        ExpandableListViewAdapter<RecyclerView.ViewHolder> adapter =
                (ExpandableListViewAdapter<RecyclerView.ViewHolder>) parent.getAdapter();
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        // The top child may have no adapter position, for example while it is being removed; that
        // frame is skipped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = position;
        // For example, with the top row at position 7 and headers at 0 and 5, positions 7, 6 and 5
        // are checked and the search stops at 5. Rows above the first header give -1.
        while (headerPosition >= 0 && !adapter.isHeader(headerPosition)) {
            headerPosition--;
        }
        if (headerPosition < 0) {
            return;
        }
        int type = adapter.getItemViewType(headerPosition);
        if (header == null || headerAdapter != adapter || headerType != type) {
            header = adapter.createViewHolder(parent, type);
            headerAdapter = adapter;
            headerType = type;
        }
        // The header is rebound every frame, so its content always matches the group now at the
        // top.
        adapter.bindViewHolder(header, headerPosition);
        View view = header.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // A fixed height from the layout params is used exactly; otherwise the header is measured
        // unbounded and takes its natural height.
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // The view is never attached to the list, so it is laid out at the origin and placed by
        // translating the canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        float offset = 0;
        // Only the first header below the top child counts. For example, with a 48 px pinned
        // header and the next header's top at 30, the offset is -18.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && adapter.isHeader(childPosition)) {
                if (child.getTop() < view.getHeight()) {
                    offset = child.getTop() - view.getHeight();
                }
                break;
            }
        }
        // Saving and restoring the canvas keeps the translation from reaching anything drawn after
        // this decoration.
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        view.draw(c);
        c.restore();
    }
}
