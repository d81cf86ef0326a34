/*
 * Decodes the marry room background drawable into the activity's mMarryBitmap on whatever thread
 * runs the task, then posts MarryExtraBmData on the default EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class MarryBgLoadTask implements Runnable {
    final FullScreenPullActivity activity;

    MarryBgLoadTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mMarryBitmap = BitmapUtil.resToBitmap(this.activity.getResources(), R.drawable.marry_room_bg);
        EventBus.getDefault().post(new MarryExtraBmData());
    }
}
