/*
 * Loads the two background bitmaps of MyShouYiActivity into its shared BitmapData, creating that
 * holder when it is absent. A resource is decoded only when its slot is empty or recycled. The
 * same holder is posted on EventBus after each bitmap, so a subscriber can show the first image
 * before the second one is decoded.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoader implements Runnable {

    final MyShouYiActivity activity;

    BitmapLoader(MyShouYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap1 = activity.bitmapData.bitmap1;
        if (bitmap1 == null || bitmap1.isRecycled()) {
            bitmap1 = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.shouyibg1);
            activity.bitmapData.bitmap1 = bitmap1;
        }
        EventBus.getDefault().post(activity.bitmapData);
        Bitmap bitmap2 = activity.bitmapData.bitmap2;
        if (bitmap2 == null || bitmap2.isRecycled()) {
            bitmap2 = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.shouyibg2);
            activity.bitmapData.bitmap2 = bitmap2;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
