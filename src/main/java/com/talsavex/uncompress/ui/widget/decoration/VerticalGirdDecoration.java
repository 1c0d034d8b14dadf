/*
 * Reserves gaps between the cells of a RecyclerView grid and paints one divider drawable into
 * them. getItemOffsets works out each item's row and column from its adapter position and the
 * grid's span count, then sets insets from the drawable's intrinsic width and height. The inset
 * pattern on API 21 and later differs from the one on older releases. onDraw then paints a strip
 * below and a strip to the right of every attached child, reusing the single drawable by resetting
 * its bounds before each draw.
 */
package com.talsavex.uncompress.ui.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalGirdDecoration extends RecyclerView.ItemDecoration {
    //分隔线Drawable
    private Drawable divider;

    public VerticalGirdDecoration(Drawable divider){
        this.divider = divider;
    }

    /**
     * 是否是最后一行
     *
     * @param spanCount
     *            列数
     * @param childCount
     *            总子项数
     */
    private boolean isLastRow(int pos, int spanCount, int childCount) {
        if (spanCount == 1){
            return pos == childCount;
        }
        // Rows are counted with the partial last row rounded up, and the 0-based position is made
        // 1-based, so its row is pos/spanCount when it ends a row and pos/spanCount + 1 otherwise.
        // Example with 3 columns and 7 items: rowCount is 6/3 + 1 = 3; position 6 becomes 7, 7 % 3
        // = 1, so its row is (7 - 1)/3 + 1 = 3 and it is in the last row; position 5 becomes 6, 6
        // % 3 = 0, so its row is 2 and it is not.
        int remainder = childCount % spanCount;
        int rowCount = (childCount - remainder) / spanCount + (remainder > 0 ? 1 : 0);
        pos = pos + 1;
        if (pos % spanCount == 0){
            return rowCount == pos / spanCount;
        }
        return rowCount == ((pos - pos % spanCount) / spanCount + 1);
    }

    /**
     * 是否是最后一列
     *
     * @param spanCount
     *            列数
     */
    private boolean isLastColumn(int pos, int spanCount) {
        // A position ends its row when position + 1 is a multiple of the span count; for example,
        // with 3 columns, positions 2, 5 and 8 are last-column items.
        return spanCount == 1 || (pos + 1) % spanCount == 0;
    }

    /**
     * 是否是第一行
     */
    private boolean isFirstRow(int pos, int spanCount) {
        // The first spanCount positions, 0 to spanCount - 1, make up the first row.
        return pos < spanCount;
    }

    private int getSpanCount2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager is handled as a single column, so every
        // item counts as last-column.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager)layoutManager).getSpanCount();
        }
        return 1;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            // The horizontal strip starts at the child's bottom edge, spans the child's width, and
            // is as tall as the drawable's intrinsic height.
            int top = child.getBottom();
            int right = child.getRight();
            int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            // The vertical strip starts at the child's right edge, spans the child's height, and
            // is as wide as the drawable's intrinsic width.
            int left = child.getRight();
            int top = child.getTop();
            int right = left + this.divider.getIntrinsicWidth();
            int bottom = child.getBottom();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        int spanCount = getSpanCount2(parent);
        // childCount here is the adapter's total item count, not the number of attached views, so
        // an adapter must be set before layout.
        int childCount = parent.getAdapter().getItemCount();
        boolean isLastRow = isLastRow(itemPosition, spanCount, childCount);
        boolean isLastColumn = isLastColumn(itemPosition, spanCount);
        if (Build.VERSION.SDK_INT >= 21) {//API>=21
            boolean isFirstRow = isFirstRow(itemPosition, spanCount);
            // In every branch of this block the item gets a left inset of the intrinsic width and
            // a bottom inset of the intrinsic height. First-row items also get a top inset, and
            // last-column items also get a right inset. The last-row cases give the same rects as
            // the matching non-last-row cases.
            if(isFirstRow && isLastColumn) {
                //第一行的最后一列
                outRect.set(divider.getIntrinsicWidth(),
                        divider.getIntrinsicHeight(),
                        divider.getIntrinsicWidth(),
                        divider.getIntrinsicHeight());
            } else if(isFirstRow) {
                outRect.set(divider.getIntrinsicWidth(),
                        divider.getIntrinsicHeight(),
                        0, divider.getIntrinsicHeight());
            } else  if(isLastRow && isLastColumn) {
                //最后一行的最后一列
                outRect.set(divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth(),
                        divider.getIntrinsicHeight());
            } else if(isLastRow) {
                //最后一行
                outRect.set(divider.getIntrinsicWidth(), 0, 0,
                        divider.getIntrinsicHeight());
            } else if(isLastColumn) {
                //最后一列
                outRect.set(divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth(),
                        divider.getIntrinsicHeight());
            } else {
                outRect.set(divider.getIntrinsicWidth(), 0, 0, divider.getIntrinsicHeight());
            }
        } else {
            // Before API 21 only right and bottom insets are used, and each is dropped on the last
            // column or the last row, so the grid's outer right and bottom edges get no gap.
            if(isLastRow && isLastColumn) {
                //最后一行最后一列
                outRect.set(0, 0, 0, 0);
            } else if(isLastRow) {
                //最后一行
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            } else if(isLastColumn) {
                //最后一列
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
            }
        }
    }

    /**
     * The strips are painted under the items for every attached child, whatever insets that child
     * received.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        //绘制水平的线
        drawHorizontal(canvas, parent);
        //绘制垂直的线
        drawVertical(canvas, parent);
    }
}
