/*
 * Decodes the QR page's background drawable on a worker thread, stores it in the activity's shared
 * bitmap holder, creating that holder if absent, and posts the holder on the event bus for
 * display.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LoadBgRunnable implements Runnable {

    final MyQRCodeActivity activity;

    LoadBgRunnable(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new CodeBitmapData();
        }
        Bitmap bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.myqr_bg);
        activity.bitmapData.bitmap = bitmap;
        EventBus.getDefault().post(activity.bitmapData);
    }
}
