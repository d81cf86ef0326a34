/*
 * Decodes the launcher drawable off the main thread into the activity's shared BitmapData holder
 * and posts that holder on EventBus, where LauncherActivity.onLoadBitmap shows it. It then
 * preloads the main-screen drawables through BitmapProvider. The holder is created on first use,
 * and the bitmap is decoded only when it is missing or recycled.
 */
package com.bratetix.commonapp.module.launcher.launch;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.BitmapProvider;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class BitmapLoadTask implements Runnable {

    final LauncherActivity activity;

    BitmapLoadTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Under the activity's lock, which clearBitmap also takes at destroy: once the activity is
        // destroyed its bitmap is recycled and the holder dropped, so nothing is built or posted.
        synchronized (activity) {
            if (activity.isDestroyed()) {
                return;
            }
            if (activity.bitmapData == null) {
                activity.bitmapData = new BitmapData();
            }
            Bitmap bitmap = activity.bitmapData.bitmap;
            // A live bitmap already in the holder is reused; a recycled one is decoded again into
            // the same holder.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.launcher);
                activity.bitmapData.bitmap = bitmap;
            }

            // The event is the holder, not the bitmap, and onLoadBitmap reads the bitmap from it
            // on the main thread.
            EventBus.getDefault().post(activity.bitmapData);
        }

        // These run outside the lock, so clearBitmap does not wait for them, and they are given
        // the application rather than the activity.
        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_a_on);
        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_a_no);

        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_b_on);
        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_b_no);

        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_c_on);
        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_c_no);

        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_d_on);
        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_d_no);

        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_e_on);
        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_e_no);

        BitmapProvider.from(activity.getApplication()).preload(R.drawable.main_start);

    }

}
