/*
 * Fills MyZuoJiaFragment's bitmapData and posts it on the default EventBus. A missing BitmapData
 * is created, and its bitmap is decoded from the rectangle drawable only when absent or recycled.
 * Resources come through getActivity(), so the fragment must still be attached when this runs.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.BitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class ZuoJiaBitmapLoader implements Runnable {
    private final MyZuoJiaFragment fragment;

    ZuoJiaBitmapLoader(MyZuoJiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bitmapData == null) {
            fragment.bitmapData = new BitmapData();
        }
        if (fragment.bitmapData.bitmap == null || fragment.bitmapData.bitmap.isRecycled()) {
            Bitmap myBitmap = BitmapUtil.resToBitmap(fragment.getActivity().getResources(), R.drawable.rectangle);
            fragment.bitmapData.bitmap = myBitmap;
        }
        EventBus.getDefault().post(fragment.bitmapData);

    }
}
