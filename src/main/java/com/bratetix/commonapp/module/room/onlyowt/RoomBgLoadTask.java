/*
 * Lazily creates the activity's shared BitmapData holder and decodes room_common_bg into it only
 * when the bitmap is missing or recycled. It then posts that same holder on EventBus. Repeated
 * runs reuse a live bitmap instead of decoding again.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class RoomBgLoadTask implements Runnable {

    final VoiceCallActivity activity;

    RoomBgLoadTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap newBitmap = activity.bitmapData.bitmap;
        if (newBitmap == null || newBitmap.isRecycled()) {
            newBitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.room_common_bg);
            activity.bitmapData.bitmap = newBitmap;
        }

        EventBus.getDefault().post(activity.bitmapData);
    }
}
