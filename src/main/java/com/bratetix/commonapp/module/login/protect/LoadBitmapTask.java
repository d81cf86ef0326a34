/*
 * Decodes the verification background on a pool thread. It stores the result on the activity's
 * bitmapData so that a later run reuses it, then posts that holder over EventBus for onLoadBitmap.
 */
package com.bratetix.commonapp.module.login.protect;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LoadBitmapTask implements Runnable {

    final AccountProtectActivity activity;

    LoadBitmapTask(AccountProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {

            activity.bitmapData = new BitmapData();

        }

        Bitmap bitmap = activity.bitmapData.bitmap;
        // The resource is decoded again only when the holder has no bitmap or the old one was
        // recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.mobile_login_bg);
            activity.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
