/*
 * Decodes the activity's background drawable on a worker thread and posts the shared BitmapData
 * holder on the EventBus, where the activity's main-thread subscriber sets it on the view.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {

    final JoinFGHalfActivity activity;

    BitmapLoadTask(JoinFGHalfActivity joinFGHalfActivity) {
        this.activity = joinFGHalfActivity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        // A bitmap that clearBitmap has recycled cannot be reused, so it is decoded again.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.joinfgbg);
            activity.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
