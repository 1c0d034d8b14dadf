/*
 * Paints the largest circle that fits inside the view's padding, centred in that area, using one
 * anti-aliased paint whose colour is set only once, in the constructor.
 */
package com.eltetec.txtreaderlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle in the colour given by android:color in the layout (grey without one).
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one attribute is requested, so index 0 of the returned array is android:color.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.color});
        paint.setColor(a.getColor(0, Color.GRAY));
        // The TypedArray goes back to the system once the colour is read and must not be touched
        // afterwards.
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a 100×60 view with no padding gets its centre at (50, 30) and a radius of
        // 30, so the circle touches only the top and bottom edges.
        canvas.drawCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2, Math.min(width, height) / 2, paint);
    }
}
