/*
 * Loads the audio room background. If a file exists at the room's background path, it is loaded
 * directly. Otherwise, default drawables are decoded into the shared bitmapData and posted on the
 * EventBus. When a path was given but its file is missing, the image is then downloaded from the
 * room's background URL, rotated if its stored orientation needs it, and loaded from that path.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.anchor.audio.BitmapData;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

class RoomBgLoadRunnable implements Runnable {
    final AudioPullActivity activity;

    RoomBgLoadRunnable(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String bgPath = activity.mRoomInfo.getRoomBGPath();
        boolean needDownload = false;
        boolean useDefault = true;
        // An empty or null path gives the defaults only, and no download is tried.
        if (!StringUtil.isEmptyOrNull(bgPath)) {
            File bgFile = new File(bgPath);
            if (bgFile.exists()) {
                activity.loadBGfromFile(bgPath);
                useDefault = false;
            } else {
                needDownload = true;
            }
        }
        // useDefault also stays true when the file is missing, so the defaults are posted before
        // the download runs.
        if (useDefault) {
            if (activity.bitmapData == null) {
                activity.bitmapData = new BitmapData();
            }
            // Each default bitmap is decoded again only when it is absent or recycled, so repeated
            // runs reuse it.
            if (activity.bitmapData.bitmap == null || activity.bitmapData.bitmap.isRecycled()) {
                activity.bitmapData.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_room_bg);
            }
            if (activity.bitmapData.bitmap1 == null || activity.bitmapData.bitmap1.isRecycled()) {
                activity.bitmapData.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.audio_userlist_bg);
            }
            EventBus.getDefault().post(activity.bitmapData);
        }

        if (needDownload) {
            boolean downloaded = HttpHelper.get(activity.getApplication()).download(activity.mRoomInfo.getRoomBGURL(), bgPath, null);
            // If the download fails, the defaults already posted stay in place.
            if (downloaded) {
                int degree = FileUtil.getPicDegree(bgPath);
                // A degree of 0 or 360 skips rotation. A degree of 90 rewrites the file with the
                // rotated image, and the temporary bitmap is then recycled.
                if (degree % 360 != 0) {
                    Bitmap bitmap = BitmapUtil.getBitmapHD(bgPath);
                    bitmap = BitmapUtil.rotateBitMap(bitmap, degree);
                    if (bitmap != null) {
                        try {
                            BitmapUtil.storeImage(bitmap, bgPath);
                        } catch (FileNotFoundException e) {
                        }
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                    }
                }


                // Runs after every successful download, whether or not the file was rotated.
                activity.loadBGfromFile(bgPath);

            }
        }

    }
}
