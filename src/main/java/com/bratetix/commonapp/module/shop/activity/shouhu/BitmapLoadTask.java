/*
 * Decodes the half-size purchase page's three bitmaps on a worker thread into the activity's
 * shared BitmapData holder, creating the holder if it is null. A slot is decoded only when it is
 * empty or recycled, so a rerun reuses live bitmaps. The holder is posted on EventBus as soon as
 * the background is ready, for KaiShouHuHalfActivity.onLoadBitmap.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;


import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {
    final KaiShouHuHalfActivity activity;

    BitmapLoadTask(KaiShouHuHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        if (activity.bitmapData.bitmap1 == null || activity.bitmapData.bitmap1.isRecycled()) {
            activity.bitmapData.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.kaishouhu_bg_new);
        }
        // At this first post only bitmap1 is certain to be set; bitmap2 and bitmap3 may still be
        // null, and the subscriber hands them to the adapter as they are.
        EventBus.getDefault().post(activity.bitmapData);
        if (activity.bitmapData.bitmap2 == null || activity.bitmapData.bitmap2.isRecycled()) {
            activity.bitmapData.bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.item_shouhu_on_new);
        }

        if (activity.bitmapData.bitmap3 == null || activity.bitmapData.bitmap3.isRecycled()) {
            activity.bitmapData.bitmap3 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.item_shouhu_no_new);
        }
        // Posted again once the item bitmaps are ready too, so a list that came first gets them.
        EventBus.getDefault().post(activity.bitmapData);
    }
}
