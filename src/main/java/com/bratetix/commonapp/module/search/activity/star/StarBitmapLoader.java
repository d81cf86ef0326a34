/*
 * Runs on a pool thread to make sure StarMatchActivity holds a decoded background bitmap. It then
 * posts the activity's StarBitmapData on the default EventBus so the activity's subscriber can
 * show it.
 */
package com.bratetix.commonapp.module.search.activity.star;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.search.activity.StarBitmapData;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class StarBitmapLoader implements Runnable {
    final StarMatchActivity activity;

    StarBitmapLoader(StarMatchActivity starMatchActivity) {
        this.activity=starMatchActivity;
    }

    @Override
    public void run() {
        // The holder is created lazily, so later runs reuse the same object.
        if (activity.bitmapData == null) {
            activity.bitmapData = new StarBitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        // A live bitmap already held skips decoding. A null or recycled one is decoded again from
        // the resource.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.xingzuo_starmatchbg);
            activity.bitmapData.bitmap = bitmap;
        }
        // The post happens whether or not decoding was needed.
        EventBus.getDefault().post(activity.bitmapData);
    }
}
