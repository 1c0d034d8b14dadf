/*
 * Draws a round checkbox: a filled circle whose color depends on the checked state, and, when
 * checked, a white tick that draws itself over 300 ms. Clicks toggle the state through setChecked,
 * which starts the tick animation and notifies the listener. sourcePath holds the whole tick; on
 * each animation frame a longer leading piece of it is copied into dstPath, which is the only path
 * onDraw draws.
 */
package com.eltetec.txtreaderlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CustomCheckBox extends View {
    private Paint circlePaint;
    private Paint checkPaint;
    private boolean checked = false;
    private OnCheckedChangeListener checkedListener;
    private Path sourcePath, dstPath;
    private ValueAnimator animator;

    public CustomCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void onClick(View v) {
        toggle();
    }

    /**
     * 更新Check框的Path
     *
     * @param valueAnimator ValueAnimator
     */
    private void updateCheckPath(ValueAnimator valueAnimator) {
        // The animated fraction runs from 0 to 1; on a tick 100 px long, 0.5 copies the first 50
        // px into dstPath.
        float value = (float) valueAnimator.getAnimatedValue();
        PathMeasure pathMeasure = new PathMeasure(sourcePath, false);
        float length = pathMeasure.getLength();
        dstPath.reset();
        pathMeasure.getSegment(0.0f, value * length, dstPath, true);
        invalidate();
    }

    /**
     * 开始播放打勾的动画
     */
    private void startAnimation() {
        // The tick is rebuilt from the current size first, since the view may have been resized
        // since the last build.
        buildCheckPath();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(CustomCheckBox.this::updateCheckPath);
        animator.start();
    }

    /**
     * 构建Check框的Path
     */
    private void buildCheckPath() {
        // Corners are fractions of the view size; in a 100 by 100 view the tick runs (28,52),
        // (42,66), (75,38).
        int x1 = (int) (0.28 * getWidth());
        int y1 = (int) (0.52 * getHeight());
        int x2 = (int) (0.42 * getWidth());
        int y2 = (int) (0.66 * getHeight());
        int x3 = (int) (0.75 * getWidth());
        int y3 = (int) (0.38 * getHeight());
        sourcePath.reset();
        sourcePath.moveTo(x1, y1);
        sourcePath.lineTo(x2, y2);
        sourcePath.lineTo(x3, y3);
    }

    private void toggle() {
        // The flip comes first, and setChecked then stores the same value again and runs its
        // animation and listener.
        this.checked = !this.checked;
        setChecked(checked);
    }

    /**
     * 初始化
     */
    private void initView() {
        // 保存CheckBox背景的paint
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        // 保存CheckBox的勾的paint
        checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkPaint.setColor(Color.WHITE);
        // The width is in raw pixels and does not scale with screen density.
        checkPaint.setStrokeWidth(8);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);

        // 保存CheckBox打勾的path
        sourcePath = new Path();
        dstPath = new Path();
        setOnClickListener(CustomCheckBox.this::onClick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Half the shorter side keeps the circle inside the view, centered on both axes.
        int radius = Math.min(width, height) / 2;

        // 根据是否选中绘制不同背景
        circlePaint.setColor(checked ? 0xff0C84FF : 0xfff0f0f0);
        canvas.drawCircle(width / 2f, height / 2f, radius, circlePaint);

        if (checked) {
            // 选中则绘制对号
            canvas.drawPath(dstPath, checkPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The tick depends only on size, so it needs no rebuild when the size has not changed.
        if (w == oldw && h == oldh) return;
        buildCheckPath();
        if (checked) {
            // checked only becomes true through setChecked, which creates the animator, so it is
            // set here; replaying it redraws the tick for the new path.
            animator.start();
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View buttonView, boolean isChecked);
    }

    public void setChecked(boolean check) {
        this.checked = check;
        if (check) {
            startAnimation();
        } else {
            // dstPath keeps the old tick, but onDraw skips it while unchecked.
            invalidate();
        }
        // The listener fires on every call, even when the value did not change.
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(this, check);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }
}
