/*
 * Decodes the room_common_bg drawable into activity.mCloseBitmap, then posts a ScreenBgBitmapData
 * event on the default EventBus. The field is written before the post, so subscribers reacting to
 * the event find the bitmap already set.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class ScreenBgLoaderRunnable implements Runnable {
    private final VideoRoomActivity activity;

    ScreenBgLoaderRunnable(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mCloseBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
