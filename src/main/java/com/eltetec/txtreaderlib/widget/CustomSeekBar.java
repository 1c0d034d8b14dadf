/*
 * Extends the standard seek bar so it draws its progress as text beside the thumb. setProgress and
 * showProgress rebuild the label from a number and the optional "%" suffix; the label's font size
 * follows the view height. The label is redrawn on every onDraw.
 */
package com.eltetec.txtreaderlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomSeekBar extends AppCompatSeekBar {
    // 要绘制的文字
    private String text = "0%";
    // 文字的画笔工具
    private Paint textPaint;
    // 文字的尺寸
    private float textSize;
    // 后缀
    private String suffix = "%";

    public CustomSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint();
        // 设置抗锯齿
        textPaint.setAntiAlias(true);
        // 设置文字颜色
        textPaint.setColor(getResources().getColor(android.R.color.black));
        // 设置文字对齐方式
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getThumb is only available from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 获取拖动块矩形区域
            Rect rect = this.getThumb().getBounds();
            int right = rect.centerX();
            float dimension = textPaint.measureText(text);
            // 根据滑动进度所占的位数调整文字的绘制位置
            float left;
            // The length includes the suffix; with thumb center 100, text width 30 and size 20,
            // "50%" is drawn at 100 + 15 + 10 - 5 = 120, its center since the paint is
            // center-aligned.
            if (text.length() == 1) {
                left = right + dimension / 2 + textSize;
            } else if (text.length() == 2) {
                left = right + dimension / 2 + textSize - 5;
            } else {
                left = right + dimension / 2 + textSize / 2 - 5;
            }
            // 计算文字绘制位置，使得文字绘制在拖动块的中央
            int y = (int) (this.getHeight() / 2 - ((textPaint.descent() + textPaint.ascent()) / 2));
            // 绘制文字
            canvas.drawText(text, left, y, textPaint);
        }
    }

    @Override
    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 更新文字的绘制尺寸基于View的高度
        textSize = h * 2 / 5F;
        textPaint.setTextSize(textSize);
    }

    // 给自己加上％后缀
    public void setNeedSuffix(boolean needSuffix) {
        // The current label keeps its old suffix until the next setProgress or showProgress.
        this.suffix = needSuffix ? "%" : "";
    }

    // 将进度作为文本来显示
    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        text = progress + suffix;
        invalidate();
    }

    /**
     * Changes the label only; the bar's progress stays as it was.
     */
    public void showProgress(int progress) {
        text = progress + suffix;
        invalidate();
    }
}
