/*
 * Decodes the badge drawable into the activity's shared BitmapData when it holds no live bitmap,
 * creating that holder if needed. It then posts the holder on the EventBus so onLoadBitmap can set
 * it on the main thread.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BadgeBitmapLoader implements Runnable {
    final MyLevelActivity activity;

    BadgeBitmapLoader(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        // A bitmap recycled by onDestroy counts as missing, so it is decoded again rather than
        // posted unusable.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.badge);
            activity.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
