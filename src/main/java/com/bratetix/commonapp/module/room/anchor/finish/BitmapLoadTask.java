/*
 * Runs on the finish activity's worker pool to make sure it holds a decoded background bitmap. It
 * creates the holder if needed, decodes the drawable when the bitmap is missing or recycled, then
 * posts the holder on the default EventBus.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {
    final FinishShowActivity activity;

    BitmapLoadTask(FinishShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.bitmapData == null) {
            this.activity.bitmapData = new BitmapData();
        }
        // A recycled bitmap can no longer be drawn, so it is decoded again rather than reused.
        if (this.activity.bitmapData.bitmap == null || this.activity.bitmapData.bitmap.isRecycled()) {
            this.activity.bitmapData.bitmap = BitmapUtil.resToBitmapHD(this.activity.getResources(), R.drawable.playfinishbg);
        }
        EventBus.getDefault().post(this.activity.bitmapData);
    }
}
