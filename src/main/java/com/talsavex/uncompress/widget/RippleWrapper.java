/*
 * Shows an elapsed-time counter inside a ring, surrounded by rings that keep growing and fading.
 * start builds the ring views and their animations, then startTimer posts a main-thread tick that
 * sends the elapsed milliseconds to every ring view each second, though only the last-added ring
 * draws the text. pauseTimer records the pause moment and sets running, which here marks a paused
 * timer. startTimer or resumeTimer then moves startTime forward by the paused span so the count
 * continues from where it stopped. initAttributes reads colour, count, delay and duration, which
 * createRipples uses later.
 */
package com.talsavex.uncompress.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.talsavex.uncompress.R;

import java.util.ArrayList;
import java.util.Locale;

public class RippleWrapper extends RelativeLayout {
    public interface TimerListener{
    }
    /**
     * Draws one stroked circle sized from the view's bounds and, when showText is set, a centred
     * mm:ss label.
     */
    private class RippleView extends View {
        private Paint circlePaint;
        private Paint textPaint;
        private int strokeColor;
        private String text = "";
        private boolean showText = false;

        public RippleView(Context context, int strokeColor) {
            super(context);
            this.strokeColor = strokeColor;
            this.circlePaint = createCirclePaint();
            this.textPaint = createTextPaint();
        }

        private Paint createTextPaint() {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            // Uses 40 scaled pixels, so the label follows the user's font-size setting.
            paint.setTextSize(40 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            return paint;
        }

        private Paint createCirclePaint() {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(3);
            paint.setStyle(Paint.Style.STROKE);
            return paint;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int width = getWidth();
            int height = getHeight();

            // The circle is centred horizontally and placed half the smaller side down
            float centerY = Math.min(width, height) / 2;
            float centerX = width / 2;
            // Math.min and both halvings use integer arithmetic, so odd sizes round down; a
            // 300×200 view gives centerY 100, centerX 150 and radius 0.618·100+4 = 65.8, and at
            // the 1.318 scale used in createRipples that is about 86.7, still inside 100.
            float radius = 0.618F * centerY + 4.0F;

            // Draw the circle
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
            if (showText) {
                // FontMetrics top is negative and bottom positive, so subtracting their average
                // shifts the baseline until the middle of the glyph box sits on centerY.
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Draw the text in the center of the circle
                float textY = centerY - (fontMetrics.top + fontMetrics.bottom) / 2.0F; // Adjust Y-coordinate for centering
                canvas.drawText(text, centerX, textY, textPaint);
            }
        }

        public void setShowText(boolean showText) {
            this.showText = showText;
        }

        // Method to update the displayed text based on time
        public void updateTime(long timeInMillis) {
            // Calculate minutes and seconds
            int seconds = (int) (timeInMillis / 1000) % 60; // Get seconds part (0-59)
            // Keeps whole minutes and seconds and drops hours: 125000 ms gives 02:05, and 3725000
            // ms (62 min 5 s) also shows 02:05.
            int minutes = (int) ((timeInMillis / 1000 / 60) % 60); // Get minute part (0-59)
            // Format time string
            String time = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
            text = time;
            // Called from the main-looper tick, so invalidate can request the redraw directly.
            invalidate();
        }
    }

    /**
     * Bound to the main looper so the tick and the views it updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable;
    /**
     * True while the timer is paused: pauseTimer sets it, and startTimer clears it after folding
     * the pause into startTime.
     */
    private boolean running = false;
    /**
     * The moment the count is measured from; startTimer moves it forward after a pause so paused
     * time is not counted.
     */
    private long startTime;

    public void setTimerListener(TimerListener timerListener) {
        this.listener = timerListener;
    }

    private TimerListener listener;
    private AnimatorSet animatorSet;

    private boolean started;
    private boolean disabled;
    private long pauseTime;
    private int color;
    private int duration;
    private int rippleCount;
    private int rippleDelay;
    private CountDownTimer timer;

    public RippleWrapper(Context context) {
        this(context, null, 0);
    }

    public RippleWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Restarts the tick only after pauseTimer has run; otherwise it does nothing, so it cannot
     * reset a running count.
     */
    public void resumeTimer() {
        if(running){
            if(!disabled){
                startTimer();
            }
        }
    }

    /**
     * The started flag keeps the rings from being rebuilt while they are up, and it is set before
     * startTimer so startTimer does not call back into start.
     */
    public void start() {
        if (!started) {
            createRipples();
            started = true;
            startTimer();
        }
    }

    /**
     * Stops the tick and stamps the pause moment; a second call while paused is ignored, so the
     * first pause moment is kept, and the ring animations keep running.
     */
    public void pauseTimer(){
        if(!running) {
            if(!disabled) {
                handler.removeCallbacks(tickRunnable);
                pauseTime = System.currentTimeMillis();
                running = true;
            }
        }
    }
    /**
     * Removes the pending tick without touching running or startTime, so a later startTimer begins
     * a fresh count.
     */
    public void cancelTicker(){
        if(tickRunnable!=null) {
            handler.removeCallbacks(tickRunnable);
        }
    }
    public void startTimer() {
        if(running){
            // Started at 10000, paused at 25000 (15 s elapsed), resumed at 40000: startTime
            // becomes 40000 − 15000 = 25000, so the next tick shows 00:15.
            startTime = System.currentTimeMillis() - (pauseTime - startTime);
            running = false;
        }else{
            startTime = System.currentTimeMillis();
        }
        if(tickRunnable!=null){
            handler.removeCallbacks(tickRunnable);
        }
        // The new runnable replaces the earlier one removed just above, so two tick chains do not
        // run at once.
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                long elapsedTimeInMillis = currentTime - startTime;
                updateChildren(elapsedTimeInMillis);
                // Reposts itself every 1000 ms until removed, so the label refreshes about once a
                // second.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(tickRunnable);
        // Lets startTimer alone bring up the rings; start then calls startTimer again, which
        // resets startTime to the current moment.
        if (!started) {
            start();
        }
    }


    public void createRipples() {
        RelativeLayout.LayoutParams rippleParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        // Every child shares this params object, so all rings are centred on top of one another.
        rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        animatorSet = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<>();
        // Builds rippleCount rings; each grows from 1.0 to 1.318 times its size while fading from
        // opaque to transparent over duration ms, and restarts indefinitely.
        for (int i = 0; i < rippleCount; i++) {
            RippleView rippleView = new RippleView(getContext(), color);
            addView(rippleView, rippleParams);


            final ObjectAnimator scaleXAnimator =
                    ObjectAnimator.ofFloat(rippleView, View.SCALE_X, 1.0f, 1.318F);

            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setDuration(duration);

            // Staggers the rings: with a delay of 2500 and three rings they start at 0, 2500 and
            // 5000 ms.
            scaleXAnimator.setStartDelay(rippleDelay * i);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());
            animatorList.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator =
                    ObjectAnimator.ofFloat(rippleView, View.SCALE_Y, 1.0f, 1.318F);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setDuration(duration);

            scaleYAnimator.setStartDelay(rippleDelay * i);
            scaleYAnimator.setInterpolator(new AccelerateInterpolator());
            animatorList.add(scaleYAnimator);

            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, View.ALPHA, 1.0f,
                    0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setDuration(duration);

            alphaAnimator.setStartDelay(rippleDelay * i);
            alphaAnimator.setInterpolator(new AccelerateInterpolator());
            animatorList.add(alphaAnimator);
        }
        // One extra ring without animation stays at full size and opacity and is the only one that
        // shows the time text.
        RippleView rippleView = new RippleView(getContext(), color);
        addView(rippleView, rippleParams);
        rippleView.setShowText(true);
        animatorSet.playTogether(animatorList);
        animatorSet.start();
    }

    /**
     * Every RippleView child receives the time, including the animated rings that never draw text.
     */
    public void updateChildren(long timeInMillis) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RippleView) {
                RippleView rippleView = (RippleView) child;
                rippleView.updateTime(timeInMillis);
            }
        }
    }

    /**
     * Ends the animations and pauses the count; the ring views stay attached, so a later start
     * adds a new set beside them.
     */
    public void stop() {
        if (started) {
            animatorSet.end();
            started = false;
            if (timer != null) {
                timer.cancel();
            }
            pauseTimer();
        }
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor the attributes are skipped, leaving count, duration, delay and
        // colour at zero.
        if (isInEditMode()) {
            return;
        }

        // Styleable entries are read by position: 0 count (default 1), 1 colour (default
        // rippleColor resource), 2 delay (2500 ms), 3 duration (5000 ms).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleWrapper);
        color = a.getColor(1, ContextCompat.getColor(context,
                R.color.rippleColor));
        duration = a.getInteger(3, 5000);
        rippleDelay = a.getInteger(2, 2500);
        rippleCount = a.getInteger(0, 1);
        a.recycle();
        this.setFocusable(false);
    }
}
