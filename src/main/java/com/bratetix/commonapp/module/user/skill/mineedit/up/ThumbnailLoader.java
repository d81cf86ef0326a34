/*
 * Runs on the activity's worker pool after a video pick. It grabs a frame from the chosen video,
 * puts it in the activity's shared BitmapData (creating the holder on first use) and posts that
 * holder so onLoadBitmap shows it on the main thread. It then writes the frame to a cache .jpg
 * named by the current ms and stores that path as the video's cover for upload.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import android.graphics.Bitmap;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

import com.bratetix.commonbase.config.AppConfig;

class ThumbnailLoader implements Runnable {
    final SkillDetailEditActivity activity;

    ThumbnailLoader(SkillDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap = activity.bitmapData.bitmap;
        Bitmap hourpic = activity.getVideoThumbnail(activity.mChooseVideo);
        activity.bitmapData.bitmap = hourpic;
        EventBus.getDefault().post(activity.bitmapData);

        try {
            activity.mChooseVideoCover = AppConfig.CACHE_PATH + DateUtil.getCurrentMS() + ".jpg";
            BitmapUtil.storeImage(hourpic, activity.mChooseVideoCover);
        } catch (FileNotFoundException e) {

        }
    }
}
