/*
 * A Runnable that creates the activity's BitmapData if it is missing, decodes startshow_bg into it
 * only when there is no bitmap or the old one was recycled, and then posts that same object on the
 * default EventBus. Because the object is reused, repeated runs post one instance and decode again
 * only after a recycle.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The voice start screen's background load, run on an executor thread: decodes it when there is
 * none yet or it was recycled, then posts the screen's BitmapData.
 */
class VoiceBitmapLoadTask implements Runnable {
    final StartVoiceShowActivity activity;

    VoiceBitmapLoadTask(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        // A recycled bitmap cannot be drawn, so it is treated like a missing one and decoded
        // again.
        if (activity.bitmapData.bitmap == null || activity.bitmapData.bitmap.isRecycled()) {
            activity.bitmapData.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.startshow_bg);
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
