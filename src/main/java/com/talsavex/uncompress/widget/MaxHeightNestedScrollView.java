/*
 * A NestedScrollView that caps its measured height the same way MaxHeightLinearLayout does. It
 * reuses that layout's styleable, reads the cap from its first attribute and defaults it to
 * Integer.MAX_VALUE when no attributes are given. The one-argument constructor skips reading, so
 * maxHeight stays 0 and no cap is applied.
 */
package com.talsavex.uncompress.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.talsavex.uncompress.R;

public class MaxHeightNestedScrollView extends NestedScrollView {
    //最大高度
    private int maxHeight;

    public MaxHeightNestedScrollView(Context context) {
        super(context);
    }

    public MaxHeightNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    public MaxHeightNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context ctx, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray values = ctx.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
            final int index = 0;
            maxHeight = values.getDimensionPixelSize(index, Integer.MAX_VALUE);
            values.recycle();
        } else {
            maxHeight = Integer.MAX_VALUE;
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int ScrollViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The cap only lowers the size offered by the parent and keeps its mode. For example,
        // maxHeight 300 and AT_MOST 800 become AT_MOST 300, and content taller than that scrolls
        // inside the view. A spec size of 0 leaves the spec unchanged.
        if (maxHeight > 0 && maxHeight < ScrollViewHeight) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
