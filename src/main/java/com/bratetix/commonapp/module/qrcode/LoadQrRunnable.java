/*
 * Encodes the activity's user-page string as a UTF-8 QR code bitmap on a worker thread, stores it
 * as the holder's second bitmap, creating the holder if absent, and posts the whole holder on the
 * event bus.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

import java.nio.charset.StandardCharsets;

import lib.zxing.QRCodeUtil;

import org.greenrobot.eventbus.EventBus;

class LoadQrRunnable implements Runnable {

    final MyQRCodeActivity activity;

    LoadQrRunnable(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new CodeBitmapData();
        }
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(activity.genQRString(), 500, StandardCharsets.UTF_8);
        activity.bitmapData.bitmap1 = bitmap;

        EventBus.getDefault().post(activity.bitmapData);
    }
}
