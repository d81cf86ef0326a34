/*
 * Runnable that makes sure the activity's shared PwdBgBitmapData holder exists and has a live
 * bitmap. It decodes the passwardentrybg drawable only when the bitmap is missing or recycled,
 * then posts the holder on the default EventBus for subscribers.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class PasswordEntryBgLoader implements Runnable {

    final PasswordEntryActivity activity;

    PasswordEntryBgLoader(PasswordEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new PwdBgBitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        // A recycled bitmap cannot be drawn, so it is treated like a missing one and decoded
        // again.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.passwardentrybg);
            activity.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
