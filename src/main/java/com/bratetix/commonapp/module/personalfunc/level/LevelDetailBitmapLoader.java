/*
 * Decodes the level-detail drawable with the HD resource decoder into the activity's shared
 * BitmapData, creating the holder if absent. A live cached bitmap is reused instead of decoded
 * again, and the holder is then posted on the EventBus for onLoadBitmap.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LevelDetailBitmapLoader implements Runnable {
    final MyLevelActivity activity;

    LevelDetailBitmapLoader(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.leveldetailBM;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.level_detail);
            activity.bitmapData.leveldetailBM = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
