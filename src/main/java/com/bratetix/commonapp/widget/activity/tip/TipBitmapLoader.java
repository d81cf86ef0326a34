/*
 * Runs on a worker thread for TipNoCloseActivity, decoding the role_zw_ing drawable into the
 * activity's shared bitmapData and posting that object on EventBus for the activity's main-thread
 * onLoadBitmap.
 */
package com.bratetix.commonapp.widget.activity.tip;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

//后台解码提示图片，完成后通过事件总线发回界面
class TipBitmapLoader implements Runnable {
    final TipNoCloseActivity activity;

    TipBitmapLoader(TipNoCloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }

        Bitmap bitmap = activity.bitmapData.bitmap;
        // A bitmap left from an earlier run is reused unless it was recycled, so repeat loads skip
        // the decode.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.role_zw_ing);
            activity.bitmapData.bitmap = bitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
