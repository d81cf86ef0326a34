/*
 * Worker-thread task for RegistGiveTipActivity: decodes the regist_give_bg drawable into the
 * activity's shared bitmapData, reusing a bitmap that is still unrecycled, and posts that object
 * on EventBus.
 */
package com.bratetix.commonapp.widget.activity.tip.regist;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

//后台解码背景图片，完成后通过事件总线发回界面
class RegistBitmapLoader implements Runnable {
    final RegistGiveTipActivity activity;

    RegistBitmapLoader(RegistGiveTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }

        Bitmap bitmap = activity.bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.regist_give_bg);
            activity.bitmapData.bitmap = bitmap;
        }
        // The same BitmapData object is posted on every run, so the subscriber reads its bitmap
        // field at delivery time.
        EventBus.getDefault().post(activity.bitmapData);
    }
}
