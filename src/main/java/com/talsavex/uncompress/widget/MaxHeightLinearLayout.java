/*
 * A LinearLayout whose measured height is capped at a maxHeight read from the first attribute of
 * the MaxHeightLinearLayout styleable. Without the attribute the cap is Integer.MAX_VALUE. The
 * one-argument constructor reads nothing, which leaves maxHeight at 0, and onMeasure treats 0 as
 * no cap.
 */
package com.talsavex.uncompress.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talsavex.uncompress.R;

public class MaxHeightLinearLayout extends LinearLayout {
    private int maxHeight;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }
    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context ctx, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray values = ctx.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
            // Index 0 is the first attribute declared in the styleable.
            final int index = 0;
            maxHeight = values.getDimensionPixelSize(index, Integer.MAX_VALUE);
            values.recycle();
        } else {
            maxHeight = Integer.MAX_VALUE;
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int screenHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Applies only when the parent offers more than the cap, and it keeps the parent's mode.
        // For example, maxHeight 400 turns AT_MOST 1000 into AT_MOST 400, and EXACTLY 1000 into
        // EXACTLY 400. A spec size of 0 is never capped.
        if (maxHeight > 0 && maxHeight < screenHeight) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
