/*
 * Adds even gaps around cells of a grid with a fixed span count, working out each cell's offsets
 * from its column, taken as the adapter position modulo spanCount. With includeEdge the outer
 * edges get the full spacing as well. Otherwise only the gaps between cells do.
 */
package com.talsavex.uncompress.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // 左边到右边的距离
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // 第一行的顶部和底边的距离
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, left/right are 0/20, 10/10 and 20/0, so inner gaps
            // are 30 and the outer edges 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row except the first gets a top gap, and no bottom gap is added.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
