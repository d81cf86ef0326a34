/*
 * Decodes two background images into the fragment's shared BitmapData on a worker thread, reusing
 * either bitmap if it is still alive. Each image is posted on the EventBus as soon as it is ready,
 * so the main-thread subscriber can show the first before the second decode ends.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class GuiZuBitmapLoader implements Runnable {
    final GuiZuFragment fragment;

    GuiZuBitmapLoader(GuiZuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bitmapData == null) {
            fragment.bitmapData = new BitmapData();
        }
        // Type 0 is the only value that GuiZuFragment.onLoadBitmap accepts.
        fragment.bitmapData.type = 0;
        Bitmap b1 = fragment.bitmapData.bitmap1;
        // Clearing the flag lets onLoadBitmap set the image again, even when a cached bitmap is
        // reused.
        fragment.hasBitmap1 = false;
        if (b1 == null || b1.isRecycled()) {
            b1 = BitmapUtil.resToBitmapHD(fragment.getResources(), R.drawable.shop_guizu_bg);
            fragment.bitmapData.bitmap1 = b1;
        }
        EventBus.getDefault().post(fragment.bitmapData);

        Bitmap b = fragment.bitmapData.bitmap;
        fragment.hasBitmap = false;
        if (b == null || b.isRecycled()) {
            b = BitmapUtil.resToBitmapHD(fragment.getResources(), R.drawable.guizu_bg);
            fragment.bitmapData.bitmap = b;
        }
        EventBus.getDefault().post(fragment.bitmapData);
    }
}
