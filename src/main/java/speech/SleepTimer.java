/*
 * Wraps a CountDownTimer that ticks every 1000 ms for the given duration and passes start, each
 * tick and the end to one listener, which may be null and can be replaced. start records the
 * wall-clock start and sets running before the listener hears onStart. running is cleared by
 * cancel or when the countdown ends.
 */
package speech;

import android.os.CountDownTimer;

/**
 * Counts a duration down in seconds and tells its listener when it starts, each second and at
 * the end. Made on the main thread.
 */
public class SleepTimer {

    public interface TimerListener {
        void onStart();

        void onTick(long remainingMillis);

        void onFinish();
    }

    private final long duration;
    private final CountDownTimer timer;
    private TimerListener listener;
    private long startTime;
    private boolean running;

    public SleepTimer(long duration, TimerListener listener) {
        this.duration = duration;
        this.listener = listener;
        // Each callback reads the listener field when it fires, so a listener set later with
        // setListener hears the remaining ticks and the finish.
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (SleepTimer.this.listener != null) {
                    SleepTimer.this.listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so isRunning is already false inside onFinish.
                running = false;
                if (SleepTimer.this.listener != null) {
                    SleepTimer.this.listener.onFinish();
                }
            }
        };
    }

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
        if (listener != null) {
            listener.onStart();
        }
        timer.start();
    }

    public void cancel() {
        running = false;
        // After cancel the countdown calls neither onTick nor onFinish, so the listener hears no
        // end.
        timer.cancel();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Wall-clock time of the start, in milliseconds.
     */
    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }
}
