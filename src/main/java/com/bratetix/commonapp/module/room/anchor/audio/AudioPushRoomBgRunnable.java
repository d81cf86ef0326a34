/*
 * Loads the room background for the activity. A stored local path is used when its file exists.
 * Otherwise the bundled default bitmaps are posted on the EventBus. When a path is set but its
 * file is missing, the image is downloaded from the room's background URL to that path, rotated
 * upright if needed, and then loaded.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

class AudioPushRoomBgRunnable implements Runnable {


    final AudioPushActivity activity;

    AudioPushRoomBgRunnable(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String bgPath = activity.mRoomInfo.getRoomBGPath();
        // An empty or null path means no local file is tried and no download starts; only the
        // default is posted.
        boolean canLocal = !StringUtil.isEmptyOrNull(bgPath);
        boolean useDefault = true;
        boolean startDownload = false;
        if (canLocal) {
            File bgFile = new File(bgPath);
            if (bgFile.exists()) {
                activity.loadBGfromFile(bgPath);
                useDefault = false;
            } else {
                startDownload = true;
            }
        }
        // Also reached when the path is set but the file is missing, so the default shows while
        // the download runs.
        if (useDefault) {
            if (activity.bitmapData == null) {
                activity.bitmapData = new BitmapData();
            }
            // Bitmaps are decoded again if absent or recycled, so a recycled bitmap is never
            // posted; bitmapData itself is reused across runs.
            if (activity.bitmapData.bitmap == null || activity.bitmapData.bitmap.isRecycled()) {
                activity.bitmapData.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_room_bg);
            }
            if (activity.bitmapData.bitmap1 == null || activity.bitmapData.bitmap1.isRecycled()) {
                activity.bitmapData.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_userlist_bg);
            }
            EventBus.getDefault().post(activity.bitmapData);
        }
        if (startDownload) {
            // Blocks until the download returns its boolean result; on failure nothing more
            // happens and the default stays.
            boolean downloaded = HttpHelper.getInstance(activity.getApplication()).downloadFile(activity.mRoomInfo.getRoomBGURL(), bgPath, null);
            if (downloaded) {
                int degree = FileUtil.getPicDegree(bgPath);
                // Example: a degree of 90 rotates and rewrites the file, while 0 or 360 skips this
                // and loads it as is.
                if (degree % 360 != 0) {
                    Bitmap bm = BitmapUtil.rotateBitMap(BitmapUtil.getBitmapHD(bgPath), degree);
                    if (bm != null) {
                        try {
                            BitmapUtil.storeImage(bm, bgPath);
                        } catch (FileNotFoundException e) {
                        }
                        // The rotated copy is recycled after it is stored, because loadBGfromFile
                        // reads the file again and does not use this bitmap.
                        if (!bm.isRecycled()) {
                            bm.recycle();
                        }
                    }
                }
                // Runs whether or not rotation was needed, as long as the download succeeded.
                activity.loadBGfromFile(bgPath);
            }
        }
    }
}
