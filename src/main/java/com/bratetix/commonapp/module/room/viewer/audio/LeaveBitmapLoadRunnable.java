/*
 * Decodes the playfinishbg drawable into the activity's mLeaveBitmap and then posts an
 * AnchorLeaveBitmapData event. Subscribers are notified only after the field has been set.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class LeaveBitmapLoadRunnable implements Runnable {
    final AudioPullActivity activity;

    LeaveBitmapLoadRunnable(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mLeaveBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.playfinishbg);
        EventBus.getDefault().post(new AnchorLeaveBitmapData());
    }
}
