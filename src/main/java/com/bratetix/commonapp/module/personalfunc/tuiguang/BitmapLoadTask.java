/*
 * Runs on an executor thread to make sure the activity's BitmapData holds a usable background
 * bitmap. It decodes the drawable only when there is no bitmap yet or the old one was recycled. It
 * then posts the BitmapData on EventBus, and onLoadBitmap shows it on the main thread.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {
    final MyTuiGuangActivity activity;

    BitmapLoadTask(MyTuiGuangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapData data = activity.bitmapData;
        if (data == null) {
            data = new BitmapData();
            activity.bitmapData = data;
        }
        Bitmap oldBitmap = data.bitmap;
        if (oldBitmap == null || oldBitmap.isRecycled()) {
            Bitmap bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.mytuiguangbg);
            // The new bitmap has not been stored in data yet, so when the activity is finishing it
            // is recycled here and nothing is posted.
            if (activity.isFinishing()) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return;
            }
            data.bitmap = bitmap;
        }
        EventBus.getDefault().post(data);
    }
}
