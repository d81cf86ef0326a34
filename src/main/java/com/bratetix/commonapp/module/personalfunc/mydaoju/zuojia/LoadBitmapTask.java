/*
 * Runs on MyZuoJiaActivity's executor. It makes sure activity.bitmapData holds a bitmap that has
 * not been recycled, decoding R.drawable.rectangle only when needed, then posts the BitmapData for
 * onLoadBitmap.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LoadBitmapTask implements Runnable {

    final MyZuoJiaActivity activity;

    LoadBitmapTask(MyZuoJiaActivity myZuoJiaActivity) {
        this.activity = myZuoJiaActivity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        // clearBitmapData recycles the bitmap, so a recycled one is decoded again rather than
        // reused.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.rectangle);
            activity.bitmapData.bitmap = bitmap;
        }

        EventBus.getDefault().post(activity.bitmapData);
    }
}
