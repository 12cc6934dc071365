/*
 * A countdown that posts its ticks on the main thread and can be paused. pause saves the time
 * left, and resume calls start again with that amount. start turns the amount into an absolute
 * deadline on the elapsed-time clock, and each tick compares against that deadline.
 */
package it.elnetro.genio21giorni.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/* android.os.CountDownTimer that can also be paused and resumed */
public abstract class CountDownTimer {

    private final long countdownInterval;
    private long millisRemaining;
    private long stopTimeInFuture;
    private boolean paused;
    private boolean cancelled;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer.this) {
                if (paused || cancelled)
                    return;
                // Time left comes from the deadline, not from counting ticks, so late ticks do not
                // make the timer drift.
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    onTick(millisLeft);
                    // The next tick waits one interval or just the time left: with an interval of
                    // 1000 and 400 ms left, it runs after 400 ms and then finishes.
                    handler.postDelayed(this, Math.min(millisLeft, countdownInterval));
                }
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisRemaining = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer start() {
        cancelled = false;
        paused = false;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisRemaining;
        // Removing a pending tick first keeps a second start from running two tick chains at once.
        handler.removeCallbacks(tick);
        handler.post(tick);
        return this;
    }

    public final synchronized void pause() {
        if (!paused && !cancelled) {
            paused = true;
            millisRemaining = Math.max(stopTimeInFuture - SystemClock.elapsedRealtime(), 0);
            handler.removeCallbacks(tick);
        }
    }

    public final synchronized void resume() {
        if (paused && !cancelled) {
            start();
        }
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }
}
