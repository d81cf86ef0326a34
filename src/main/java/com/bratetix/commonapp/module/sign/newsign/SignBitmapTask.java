/*
 * Supplies the sign screen's background bitmap: it creates the activity's bitmapData holder if
 * needed, loads the drawable into it only when no usable bitmap exists, and posts the holder on
 * the event bus. A recycled bitmap counts as missing and is reloaded, so repeated runs reuse a
 * live bitmap.
 */
package com.bratetix.commonapp.module.sign.newsign;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class SignBitmapTask implements Runnable {

    final SignActivity activity;

    SignBitmapTask(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.signlgbg);
            activity.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
