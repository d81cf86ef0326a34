/*
 * Background Runnable submitted by RoomPwdShareActivity.loadBitmap. It reuses or creates the
 * activity's PwdBgBitmapData and decodes the card_room_pwd drawable in HD only when no usable
 * bitmap is held, then posts the holder to EventBus for onLoadBitmap.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class RoomPwdShareBgLoader implements Runnable {
    final RoomPwdShareActivity activity;

    RoomPwdShareBgLoader(RoomPwdShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PwdBgBitmapData data = activity.bitmapData;
        if (data == null) {
            data = new PwdBgBitmapData();
            activity.bitmapData = data;
        }
        Bitmap bitmap = data.bitmap;
        // A recycled bitmap, such as one left after onDestroy, is decoded again rather than
        // reused.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.card_room_pwd);
            data.bitmap = bitmap;
        }
        EventBus.getDefault().post(data);
    }
}
