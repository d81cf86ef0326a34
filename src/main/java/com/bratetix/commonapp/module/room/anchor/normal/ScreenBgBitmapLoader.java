/*
 * Runnable that decodes room_common_bg into activity.mScreenBGBM and then posts ScreenBgBitmapData
 * on the default EventBus. Because of that order, the field is set before subscribers receive the
 * event.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import lib.util.BitmapUtil;

class ScreenBgBitmapLoader implements Runnable {
    private final FullScreenPushActivity activity;

    ScreenBgBitmapLoader(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mScreenBGBM = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
