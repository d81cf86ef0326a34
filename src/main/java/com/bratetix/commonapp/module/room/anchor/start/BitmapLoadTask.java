/*
 * Loads the start-show background bitmap off the main thread and hands it to subscribers through
 * EventBus, reusing the activity's cached BitmapData when its bitmap can still be drawn.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {
    final StartShowActivity activity;

    BitmapLoadTask(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap showBitmap = activity.bitmapData.bitmap;
        // A recycled bitmap cannot be drawn, so it is decoded again from the resource.
        if (showBitmap == null || showBitmap.isRecycled()) {
            showBitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.startshow_bg);
            activity.bitmapData.bitmap = showBitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
