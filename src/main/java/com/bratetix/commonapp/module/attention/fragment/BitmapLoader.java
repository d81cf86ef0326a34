/*
 * Makes sure the fragment's BitmapData holds a usable placeholder image, then posts that object on
 * EventBus. The data object is created on first run and kept on the fragment; the no_attention
 * drawable is decoded only when the bitmap is missing or recycled, so later runs reuse it.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.attention.BitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoader implements Runnable {
    final AttentionFragment fragment;

    BitmapLoader(AttentionFragment compat) {
        this.fragment = compat;
    }

    @Override
    public void run() {
        if (fragment.bitmapData == null) {
            fragment.bitmapData = new BitmapData();
        }
        Bitmap bitmap = fragment.bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(fragment.getResources(), R.drawable.no_attention);
            fragment.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(fragment.bitmapData);
    }
}
