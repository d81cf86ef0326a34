/*
 * Saves a map screenshot as a PNG and sends it as a location message. The activity, bitmap and
 * render state are captured at construction. run() does nothing for a null bitmap; otherwise it
 * writes the file and passes its path, with the activity's current address, POI name and latLng,
 * to sendLocationMsg.
 */
package com.bratetix.commonapp.module.search.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.bratetix.commonbase.config.AppConfig;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

class ScreenshotRunnable implements Runnable {
    final AmapGetLocationActivity activity;
    final Bitmap bitmap;
    final int renderState;

    ScreenshotRunnable(AmapGetLocationActivity activity, Bitmap bitmap, int renderState) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.renderState = renderState;
    }

    @Override
    public void run() {
        if (bitmap == null) {
            return;
        }
        try {
            String name = AppConfig.imageDir + DateUtil.getCurrentMS() + ".png";
            BitmapUtil.storeImage(bitmap, name);
            StringBuffer buffer = new StringBuffer();
            buffer.append("截屏成功 ");
            activity.sendLocationMsg(activity.addressName, activity.poiName, activity.latLng, name);
            // A non-zero renderState is logged as a finished render with no grid in the image, and
            // zero as an unfinished render with grid lines.
            if (renderState != 0) {
                buffer.append("地图渲染完成，截屏无网格");
            } else {
                buffer.append("地图未渲染完成，截屏有网格");
            }
            Log.d("amap screenshot", buffer.toString());
        } catch (FileNotFoundException e) {
            // Reached when storeImage fails; in that case sendLocationMsg is skipped and nothing
            // is logged.
            e.printStackTrace();
        }
    }
}
