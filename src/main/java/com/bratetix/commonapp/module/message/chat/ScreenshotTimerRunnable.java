package com.bratetix.commonapp.module.message.chat;

import android.os.Looper;

/**
 * Runs a 10 s countdown on its own Looper thread. loop() returns once the countdown's end quits
 * the looper, and the thread ends.
 */
class ScreenshotTimerRunnable implements Runnable {
    final ChatFragment fragment;

    ScreenshotTimerRunnable(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void run() {
        // The timer needs a Looper on this thread to post its callbacks.
        Looper.prepare();
        new ScreenshotUnregisterTimer(this, 10000, 1000).start();
        Looper.loop();
    }
}
