/*
 * Makes sure the video screen has a usable cover bitmap and publishes it on the EventBus. It then
 * saves that bitmap as a JPEG under a new name in the image cache. The bitmap is loaded from
 * mCoverPath when that path is set and from the video's thumbnail otherwise, and mCoverPath is
 * then pointed at the newly written file, so a later run with a recycled bitmap reloads from that
 * file.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.graphics.Bitmap;

import com.bratetix.commonbase.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.StringUtil;

class VideoCoverSaver implements Runnable {
    final PublishVideoActivity activity;

    VideoCoverSaver(PublishVideoActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        // A recycled bitmap is treated the same as a missing one and is loaded again.
        if (bitmap == null || bitmap.isRecycled()) {
            if (!StringUtil.isEmptyOrNull(activity.mCoverPath)) {
                bitmap = BitmapUtil.getBitmap(activity.mCoverPath);
            } else {
                bitmap = activity.getVideoThumbnail(activity.mVideoPath);
            }
            activity.bitmapData.bitmap = bitmap;
        }
        // The event is posted before the file is written.
        EventBus.getDefault().post(activity.bitmapData);
        // The file name is the current millisecond count followed by ".jpg".
        activity.mCoverPath = AppConfig.imageCachePath + DateUtil.getCurrentMS() + ".jpg";
        try {
            BitmapUtil.storeImage(bitmap, activity.mCoverPath);
        } catch (FileNotFoundException e) {
        }
    }
}
