/*
 * Background job for HomeWebTipActivity that fills the activity's BitmapData with the top, middle
 * and bottom frame images, decoding only those that are missing or recycled. It then posts the
 * holder on the default EventBus, where onLoadBitmap applies it on the main thread.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LoadBitmapTask implements Runnable {
    final HomeWebTipActivity activity;

    LoadBitmapTask(HomeWebTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap1;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.home_web_tip_bg_top);
            activity.bitmapData.bitmap1 = bitmap;
        }
        bitmap = activity.bitmapData.bitmap2;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.home_web_tip_bg_mid);
            activity.bitmapData.bitmap2 = bitmap;
        }
        bitmap = activity.bitmapData.bitmap3;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.home_web_tip_bg_bottom);
            activity.bitmapData.bitmap3 = bitmap;
        }

        // Posted even when nothing was decoded, so the views are set from the bitmaps already
        // held.
        EventBus.getDefault().post(activity.bitmapData);
    }
}
