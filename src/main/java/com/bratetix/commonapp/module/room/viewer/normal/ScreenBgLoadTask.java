/*
 * Decodes the shared room background drawable into mCloseBitmap, then posts ScreenBgBitmapData on
 * the default EventBus. The AnchorPause, LianMai and VideoClose tasks write the same field from
 * the same drawable.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class ScreenBgLoadTask implements Runnable {
    final FullScreenPullActivity activity;

    ScreenBgLoadTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mCloseBitmap = BitmapUtil.resToBitmap(this.activity.getResources(), R.drawable.room_common_bg);
        EventBus.getDefault().post(new ScreenBgBitmapData());
    }
}
