/*
 * Decodes the PK background bitmaps for the activity, then posts PkExtraBmData on the default
 * EventBus after both assignments.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class PkBgLoadTask implements Runnable {
    final FullScreenPullActivity activity;

    PkBgLoadTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // mPkExtraBitmap is decoded only when iv_pu_above_bottom_extra exists, and otherwise keeps
        // its previous value. mPkBGBitmap is decoded on every run.
        if (this.activity.iv_pu_above_bottom_extra != null) {
            this.activity.mPkExtraBitmap = BitmapUtil.resToBitmap(this.activity.getResources(), R.drawable.pk_extra_bgimg);
        }
        this.activity.mPkBGBitmap = BitmapUtil.resToBitmap(this.activity.getResources(), R.drawable.room_pk_bg);
        EventBus.getDefault().post(new PkExtraBmData());
    }
}
