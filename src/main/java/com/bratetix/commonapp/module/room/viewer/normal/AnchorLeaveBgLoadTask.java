/*
 * Decodes the play-finish background drawable into the activity's mLeaveBitmap, then posts an
 * AnchorLeaveBitmapData event on the default EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class AnchorLeaveBgLoadTask implements Runnable {
    final FullScreenPullActivity activity;

    AnchorLeaveBgLoadTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mLeaveBitmap = BitmapUtil.resToBitmap(this.activity.getResources(), R.drawable.playfinishbg);
        // The post comes after the assignment, so a subscriber reading mLeaveBitmap finds it
        // already set.
        EventBus.getDefault().post(new AnchorLeaveBitmapData());
    }
}
