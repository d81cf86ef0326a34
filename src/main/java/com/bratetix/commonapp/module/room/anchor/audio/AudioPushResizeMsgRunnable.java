/*
 * Runnable that only calls activity.resizeMsgMaxHeight, so the resize can be scheduled.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class AudioPushResizeMsgRunnable implements Runnable {


    final AudioPushActivity activity;

    AudioPushResizeMsgRunnable(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //这里主要刷新聊天view的大小
        activity.resizeMsgMaxHeight();
    }
}
