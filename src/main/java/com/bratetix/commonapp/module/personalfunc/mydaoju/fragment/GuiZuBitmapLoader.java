/*
 * Supplies MyGuiZuFragment's bitmapData and posts it on the default EventBus. A missing BitmapData
 * is created with type 1, and its bitmap is decoded from the my_daoju_guizu drawable through
 * resToBitmapHD only when absent or recycled, so a live bitmap is reused. The same object is
 * posted on every run.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.shop.fragment.guizu.BitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class GuiZuBitmapLoader implements Runnable {
    private final MyGuiZuFragment fragment;

    GuiZuBitmapLoader(MyGuiZuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bitmapData == null) {
            fragment.bitmapData = new BitmapData();
            fragment.bitmapData.type = 1;
        }
        if (fragment.bitmapData.bitmap == null || fragment.bitmapData.bitmap.isRecycled()) {
            Bitmap myBitmap = BitmapUtil.resToBitmapHD(fragment.getResources(), R.drawable.my_daoju_guizu);
            fragment.bitmapData.bitmap = myBitmap;
        }
        EventBus.getDefault().post(fragment.bitmapData);
    }
}
