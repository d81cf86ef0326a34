package com.bratetix.commonapp.module.message.chat;

import android.os.Looper;

import lib.util.CountDownTimer;

/**
 * Removes the screenshot listener when the countdown ends, then quits the looper it counted on so
 * its thread ends. Ticks do nothing.
 */
class ScreenshotUnregisterTimer extends CountDownTimer {
    final ScreenshotTimerRunnable owner;

    ScreenshotUnregisterTimer(ScreenshotTimerRunnable screenshotTimerRunnable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = screenshotTimerRunnable;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.owner.fragment.unregistScreenshotListener();
        Looper.myLooper().quit();
    }
}
