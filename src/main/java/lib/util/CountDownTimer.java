/*
 * Counts down with one Runnable that reposts itself on a Handler. start fixes the end time on the
 * elapsed-real-time clock and posts the Runnable at once. The handler is made on the first start,
 * using that thread's looper or else the main one. start, stop and every tick hold the instance
 * lock, so all callbacks run inside it.
 */
package lib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the looper of the thread that starts it: onStart, then onTick every interval
 * with the time left, then onFinish. stop() ends it without onFinish.
 */
public abstract class CountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private Handler handler;
    private long stopTimeInFuture;
    private boolean stopped;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onStart();

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized CountDownTimer start() {
        stopped = false;
        if (handler == null) {
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        }
        // Removing a pending tick keeps a restart from running two chains at once.
        handler.removeCallbacks(tick);
        onStart();
        // With no time to count, onFinish follows onStart directly and no tick is posted.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public synchronized void stop() {
        stopped = true;
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer.this) {
                // A tick already taken from the queue when stop runs still sees the flag and ends.
                if (stopped) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                    return;
                }
                onTick(left);
                // Waits at most the time left. With 10000 ms and interval 3000, ticks come at
                // about 10000, 7000, 4000 and 1000 left, and onFinish comes 1000 ms after the last
                // one.
                handler.postDelayed(this, Math.min(left, countDownInterval));
            }
        }
    };
}
