/*
 * Draws a circular countdown ring centred horizontally in the view. A full background circle is
 * drawn first, and an arc for the remaining share is painted over it, starting at twelve o'clock.
 * setMaxProgress must be given a positive value before setProgress, because the sweep divides by
 * it. setProgress stores the remaining amount and redraws.
 */
package com.talsavex.uncompress.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talsavex.uncompress.R;

public class ClockProgressBar extends View {
    private Paint progressPaint;
    private int progressColor;
    private Paint backgroundPaint;
    private int backgroundColor;
    private long maxProgress;
    private long remaining;
    private RectF arcRect;

    public ClockProgressBar(Context context) {
        this(context, null);
    }

    public ClockProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClockProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared base paint: a 6px anti-aliased stroke, so arcs draw as rings rather than filled
     * wedges.
     */
    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(6);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /**
     * For example, max 200 and progress 50 give remaining 150, so the sweep is 150/200*360 = 270
     * degrees.
     */
    private float getSweepAngle() {
        return (remaining / (float) maxProgress) * 360;
    }

    private void initPaints() {
        backgroundPaint = this.getPaint();
        backgroundPaint.setColor(this.backgroundColor);

        progressPaint = this.getPaint();
        progressPaint.setColor(this.progressColor);

        arcRect = new RectF();
    }

    private void init(Context context) {
        this.progressColor = ContextCompat.getColor(context, R.color.progressBarColor);
        this.backgroundColor = ContextCompat.getColor(context, R.color.progressBarBgColor);
        setFocusable(false);
        initPaints();
    }


    /**
     * For a 300x200 view, radius is 100, centerX is 150 and scaledRadius is 61.8. That gives the
     * rect (88.2, 38.2, 211.8, 161.8). For a 200x300 view the centre sits at y=100, in the upper
     * part of the view.
     */
    private void updateArcRect() {
        int width = this.getWidth();
        int height = this.getHeight();
        float radius = Math.min(width, height) / 2;
        float centerX = width / 2;
        float scaledRadius = radius * 0.618f;
        // Vertical center is the half of the shorter side
        arcRect.set(centerX - scaledRadius, radius - scaledRadius, centerX + scaledRadius, radius + scaledRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.updateArcRect();
        // A start angle of -90 begins at the top. Positive sweeps run clockwise.
        canvas.drawArc(arcRect, -90, 360, false, backgroundPaint);
        canvas.drawArc(arcRect, -90, getSweepAngle(), false, progressPaint);
    }
    /**
     * Does not invalidate. The new maximum takes effect on the next draw, which normally follows
     * the next setProgress.
     */
    public void setMaxProgress(long maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(long progress) {
        // The arc shows the part that is still left
        this.remaining = maxProgress - progress;
        this.invalidate();
    }
}
