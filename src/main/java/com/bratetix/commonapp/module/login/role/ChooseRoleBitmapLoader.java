/*
 * Decodes two background bitmaps from drawable resources into the activity's shared bitmapData
 * holder, creating the holder if it is missing. The same holder object is posted on the default
 * EventBus twice: once after bitmap1 is ready and again after bitmap2.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class ChooseRoleBitmapLoader implements Runnable{
    final ChooseRoleActivity activity;

    ChooseRoleBitmapLoader(ChooseRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap1 = activity.bitmapData.bitmap1;
        // A recycled bitmap can no longer be drawn, so it is decoded again. A live one is reused,
        // which means a rerun decodes only what is missing.
        if (bitmap1 == null || bitmap1.isRecycled()) {
            bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.choose_role_bg_1);
            activity.bitmapData.bitmap1 = bitmap1;
        }
        EventBus.getDefault().post(activity.bitmapData);

        Bitmap bitmap2 = activity.bitmapData.bitmap2;
        if (bitmap2 == null || bitmap2.isRecycled()) {
            bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.choose_role_bg_2);
            activity.bitmapData.bitmap2 = bitmap2;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
