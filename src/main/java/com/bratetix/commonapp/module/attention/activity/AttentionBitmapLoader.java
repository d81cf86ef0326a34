/*
 * A Runnable that makes sure the activity's shared BitmapData holds a usable bitmap, then
 * broadcasts that object on the default EventBus.
 */
package com.bratetix.commonapp.module.attention.activity;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.attention.BitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class AttentionBitmapLoader implements Runnable {
    final AttentionMainActivity activity;

    AttentionBitmapLoader(AttentionMainActivity attentionMainActivity) {
        this.activity = attentionMainActivity;
    }

    @Override
    public void run() {
        if (this.activity.bitmapData == null) {
            this.activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = this.activity.bitmapData.bitmap;
        // A recycled bitmap can no longer be drawn, so it is replaced like a missing one by
        // decoding the no_attention drawable; a live bitmap is reused.
        if (bitmap == null || bitmap.isRecycled()) {
            this.activity.bitmapData.bitmap = BitmapUtil.resToBitmap(this.activity.getResources(), R.drawable.no_attention);
        }
        // The posted object is the same instance the activity holds, not a copy.
        EventBus.getDefault().post(this.activity.bitmapData);
    }
}
