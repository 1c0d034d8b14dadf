/*
 * Draws a horizontal row of step icons joined by short bars, each with a "+number" label above it
 * and an arrow over the highlighted steps. setStepNum stores the list, fetches the highlight
 * indexes and reruns onSizeChanged to lay out one icon centre per step in positions, then asks for
 * a redraw. onDraw uses drawSteps for the static picture, or drawAnimatedSteps after
 * beginStepAnimation, which fills the bar into one step over 24 frames and then falls back to the
 * static path. Both drawing paths read the same positions, centerY and line bounds.
 */
package com.talsavex.uncompress.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.StepBean;
import com.talsavex.uncompress.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 步骤绘制视图
 */
public class StepsView extends View {

    //线的粗细
    private float lineThickness = DimenUtils.dpToPx(getContext(), 2f);

    /**
     * Icon and arrow sizes are converted to pixels when the view is built; these field
     * initialisers run after the View constructor, so getContext() already returns the context.
     */
    private float iconWidth = DimenUtils.dpToPx(getContext(), 21.5f);
    private float iconHeight = DimenUtils.dpToPx(getContext(), 24f);
    private float arrowWidth = DimenUtils.dpToPx(getContext(), 20.5f);
    private float arrowHeight = DimenUtils.dpToPx(getContext(), 12f);
    //步骤间的横线长度
    private float stepSpacing = DimenUtils.dpToPx(getContext(), 23f);
    /**
     * Number of icons to lay out; set by setStepNum and read by onSizeChanged, so it stays 0 and
     * nothing is drawn until a list arrives.
     */
    private int stepCount = 0;

    //未完成的颜色
    private int unfinishedColor = ContextCompat.getColor(getContext(), R.color.gray_step_item_number);
    private int textColor = ContextCompat.getColor(getContext(), R.color.gray_step_item_tip);
    private int highlightColor = ContextCompat.getColor(getContext(), R.color.red_step_item_number);
    private int finishedColor = ContextCompat.getColor(getContext(), R.color.orange_step_item_number);
    private Paint unfinishedLinePaint;
    private Paint finishedLinePaint;
    private Paint textPaint;

    //图标
    private Drawable doneIcon;
    private Drawable waitIcon;
    private Drawable failIcon;
    private Drawable arrowIcon;
    /**
     * centerY and the line bounds come from fixed dp sizes, not the view size: 28dp plus half the
     * 24dp icon puts centerY at 40dp, so the 2dp bar spans 39dp to 41dp.
     */
    private float centerY;
    private float lineTop; // Top Y coordinate of the line
    private float lineBottom; // Bottom Y coordinate of the line

    /**
     * steps is the caller's list itself, not a copy; positions holds one icon centre X per step,
     * in pixels.
     */
    private List<StepBean> steps;
    private List<Float> positions;

    //前进动画
    private boolean animating = false;
    /**
     * Counts in tens from 0 to 230; each animated frame adds 10.
     */
    private int animationProgress = 0;
    /**
     * Bar length added per tick of 10 progress, so 23 ticks reach the full bar: at progress 230
     * the fill is 23 * stepSpacing / 23 = stepSpacing.
     */
    private float animationStep = stepSpacing / 230f * 10;
    private int currentStep;
    /**
     * Filled by setStepNum; both draw loops read entries 0 and 1. It is null before that, but
     * positions is empty then, so the loops never reach it.
     */
    private int[] highlightIndexes;

    public StepsView(Context context) {
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 开启动画
     *
     * @param index 哪一个阶段开始动画
     */
    public void beginStepAnimation(int index) {
        // index is the step whose incoming bar fills. animationProgress is not reset here, so a
        // call during a running animation continues from the current progress.
        animating = true;
        currentStep = index;
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            drawAnimatedSteps(canvas);
        } else {
            drawSteps(canvas);
        }
    }

    @SuppressLint("DrawAllocation")
    private void drawSteps(Canvas canvas) {
        // positions is filled in onSizeChanged, which setStepNum also runs, so steps holds at
        // least positions.size() entries.
        for (int i = 0; i < positions.size(); i++) {
            // The bar runs from the right edge of icon i to the left edge of icon i+1, since
            // neighbouring centres are iconWidth + stepSpacing apart. It takes the finished colour
            // when the step it leads into has state 1.
            float startX = positions.get(i) + iconWidth / 2;
            if (i != positions.size() - 1) {
                if (steps.get(i + 1).getState() == 1) {
                    canvas.drawRect(startX, lineTop, startX + stepSpacing, lineBottom, finishedLinePaint);
                } else {
                    canvas.drawRect(startX, lineTop, startX + stepSpacing, lineBottom, unfinishedLinePaint);
                }
            }
            float iconX = positions.get(i);
            Rect rect = new Rect(
                    (int) (iconX - iconWidth / 2),
                    (int) (centerY - iconHeight / 2),
                    (int) (iconX + iconWidth / 2),
                    (int) (centerY + iconHeight / 2));
            StepBean stepBean = steps.get(i);
            // States -1, 0 and 1 each pick an icon; any other state draws no icon, though its
            // label and arrow are still drawn.
            if (stepBean.getState() == -1) {
                failIcon.setBounds(rect);
                failIcon.draw(canvas);
            } else if (stepBean.getState() == 0) {
                waitIcon.setBounds(rect);
                waitIcon.draw(canvas);
            } else if (stepBean.getState() == 1) {
                doneIcon.setBounds(rect);
                doneIcon.draw(canvas);
            }

            // Finished steps get highlightColor at a highlighted index and finishedColor
            // elsewhere; every other state uses unfinishedColor.
            if (stepBean.getState() == 1) {
                if (i == highlightIndexes[0] || i == highlightIndexes[1]) {
                    textPaint.setColor(highlightColor);
                } else {
                    textPaint.setColor(finishedColor);
                }
            } else {
                textPaint.setColor(unfinishedColor);
            }
            // The label starts 2dp right of the icon centre, with its baseline 0.5dp above the
            // icon's top.
            canvas.drawText("+" + stepBean.getNumber(), iconX + DimenUtils.dpToPx(getContext(), 2f), centerY - iconHeight / 2 - DimenUtils.dpToPx(getContext(), 0.5f), textPaint);

            if (i == highlightIndexes[0] || i == highlightIndexes[1]) {
                // The arrow is centred on the icon, arrowHeight tall, with its bottom 8dp above
                // the icon's top.
                Rect arrowRect = new Rect(
                        (int) (iconX - arrowWidth / 2),
                        (int) (centerY - iconHeight / 2 - DimenUtils.dpToPx(getContext(), 8f) - arrowHeight),
                        (int) (iconX + arrowWidth / 2),
                        (int) (centerY - iconHeight / 2 - DimenUtils.dpToPx(getContext(), 8f)));
                arrowIcon.setBounds(arrowRect);
                arrowIcon.draw(canvas);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    private void drawAnimatedSteps(Canvas canvas) {
        for (int i = 0; i < positions.size(); i++) {
            float startX = positions.get(i) + iconWidth / 2;
            if (i != positions.size() - 1) {
                if (steps.get(i + 1).getState() == 1) {
                    canvas.drawRect(startX, lineTop, startX + stepSpacing, lineBottom, finishedLinePaint);
                } else if (i == currentStep - 1) {
                    float end = startX + animationStep * (animationProgress / 10);
                    canvas.drawRect(startX, lineTop, end, lineBottom, finishedLinePaint);
                    canvas.drawRect(end, lineTop, startX + stepSpacing, lineBottom, unfinishedLinePaint);
                } else {
                    canvas.drawRect(startX, lineTop, startX + stepSpacing, lineBottom, unfinishedLinePaint);
                }
            }
            float iconX = positions.get(i);
            Rect rect = new Rect(
                    (int) (iconX - iconWidth / 2),
                    (int) (centerY - iconHeight / 2),
                    (int) (iconX + iconWidth / 2),
                    (int) (centerY + iconHeight / 2));
            StepBean stepBean = steps.get(i);
            // On the last frame, at progress 230, currentStep gets the done icon and a finished
            // label colour whatever its stored state.
            if (i == currentStep && animationProgress == 230) {
                doneIcon.setBounds(rect);
                doneIcon.draw(canvas);
            } else {
                if (stepBean.getState() == -1) {
                    failIcon.setBounds(rect);
                    failIcon.draw(canvas);
                } else if (stepBean.getState() == 0) {
                    waitIcon.setBounds(rect);
                    waitIcon.draw(canvas);
                } else if (stepBean.getState() == 1) {
                    doneIcon.setBounds(rect);
                    doneIcon.draw(canvas);
                }
            }

            if (stepBean.getState() == 1 || (i == currentStep && animationProgress == 230)) {
                if (i == highlightIndexes[0] || i == highlightIndexes[1]) {
                    textPaint.setColor(highlightColor);
                } else {
                    textPaint.setColor(finishedColor);
                }
            } else {
                textPaint.setColor(unfinishedColor);
            }
            canvas.drawText("+" + stepBean.getNumber(), iconX + DimenUtils.dpToPx(getContext(), 2f), centerY - iconHeight / 2 - DimenUtils.dpToPx(getContext(), 0.5f), textPaint);

            if (i == highlightIndexes[0] || i == highlightIndexes[1]) {
                Rect arrowRect = new Rect(
                        (int) (iconX - arrowWidth / 2),
                        (int) (centerY - iconHeight / 2 - DimenUtils.dpToPx(getContext(), 8f) - arrowHeight),
                        (int) (iconX + arrowWidth / 2),
                        (int) (centerY - iconHeight / 2 - DimenUtils.dpToPx(getContext(), 8f)));
                arrowIcon.setBounds(arrowRect);
                arrowIcon.draw(canvas);
            }
        }
        // Frames are drawn at progress 0, 10, ..., 230, which is 24 frames. After the 230 frame
        // progress becomes 240, so no redraw is posted and the flag and counter reset; the next
        // draw requested elsewhere goes through drawSteps with the stored states.
        animationProgress += 10;
        if (animationProgress <= 230) {
            postInvalidate();
        } else {
            animating = false;
            animationProgress = 0;
        }
    }

    /**
     * Runs once from the constructor, before any size or data exists. textPaint starts with
     * textColor, but both draw paths set its colour again for every label.
     */
    private void initPaints() {
        steps = new ArrayList<>();
        positions = new ArrayList<>();
        unfinishedLinePaint = new Paint();
        unfinishedLinePaint.setAntiAlias(true);
        unfinishedLinePaint.setColor(unfinishedColor);
        unfinishedLinePaint.setStrokeWidth(2);
        unfinishedLinePaint.setStyle(Paint.Style.FILL);
        finishedLinePaint = new Paint();
        finishedLinePaint.setAntiAlias(true);
        finishedLinePaint.setColor(finishedColor);
        finishedLinePaint.setStrokeWidth(2);
        finishedLinePaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DimenUtils.spToPx(getContext(), 8f));
        doneIcon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_done_icon);
        waitIcon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_wait_icon);
        failIcon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_wait_icon);
        arrowIcon = ContextCompat.getDrawable(getContext(), R.mipmap.ic_parse_icon_done);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size from each spec whatever its mode, so wrap_content gets all the space the
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // w and h are not read; positions depend only on stepCount and fixed dp sizes, which lets
        // setStepNum call this directly.
        centerY = DimenUtils.dpToPx(getContext(), 28f) + iconHeight / 2;

        lineTop = centerY - lineThickness / 2;
        lineBottom = centerY + lineThickness / 2;
        //计算各icon的X坐标
        positions.clear();
        // Icon centres start 14.5dp + iconWidth / 2 from the left. Each next centre is one icon
        // width plus stepSpacing further, e.g. 25.25dp, then 69.75dp. No position is added when
        // stepCount is 0.
        float startX = DimenUtils.dpToPx(getContext(), 14.5f) + iconWidth / 2;
        if (stepCount > 0) positions.add(startX);
        for (int i = 1; i < stepCount; i++) {
            startX = startX + iconWidth + stepSpacing;
            positions.add(startX);
        }
    }

    public void setStepNum(List<StepBean> steps) {
        // A null list is ignored and the previous steps stay.
        if (steps == null) return;
        this.steps = steps;
        this.stepCount = steps.size();
        highlightIndexes = DimenUtils.getHighlightIndexes(steps);
        // Reruns the layout with the current size so positions matches the new step count before
        // the redraw.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        postInvalidate();
    }


}
