/*
 * Fills the activity's YuShangNextBitmapData holder with three bitmaps decoded from drawable
 * resources, in the order bitmap1, bitmap2, bitmap3. A slot is decoded only when it is empty or
 * its bitmap is recycled, so a rerun after a partial load decodes just what is missing. The same
 * holder is posted on the default EventBus after each slot, three posts in all. Subscribers can
 * therefore update as each image becomes available.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class YuShangBitmapLoader implements Runnable{

    final RoleYuShangNextActivity activity;

    YuShangBitmapLoader(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new YuShangNextBitmapData();
        }
        Bitmap bitmap1 = activity.bitmapData.bitmap1;
        if (bitmap1 == null || bitmap1.isRecycled()) {
            bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_yingyezhizhao);
            activity.bitmapData.bitmap1 = bitmap1;
        }
        EventBus.getDefault().post(activity.bitmapData);

        Bitmap bitmap2 = activity.bitmapData.bitmap2;
        if (bitmap2 == null || bitmap2.isRecycled()) {
            bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_1);
            activity.bitmapData.bitmap2 = bitmap2;
        }
        EventBus.getDefault().post(activity.bitmapData);

        Bitmap bitmap3 = activity.bitmapData.bitmap3;
        if (bitmap3 == null || bitmap3.isRecycled()) {
            bitmap3 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_2);
            activity.bitmapData.bitmap3 = bitmap3;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
