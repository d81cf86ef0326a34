/*
 * Downloads the user's voice file from activity.mDownPath to a temporary file and copies it to
 * activity.voicePath. It then posts the activity's VoiceDownloadData event with that path on
 * EventBus. If the download or the copy fails, nothing is posted.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import lib.util.FileUtil;

/**
 * download user audio thread
 */
class VoiceDownloadTask implements Runnable {

    final EditInfoActivity activity;

    VoiceDownloadTask(final EditInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {

        // Every run writes to the same temporary file before copying.
        String temppath = AppConfig.rootDir + "/tempuservoice.mp3";
        boolean result = HttpHelper.getInstance(App.getInstance()).download(activity.mDownPath, temppath, null);
        if (result) {
            boolean fileresult = FileUtil.copyFileResult(temppath, activity.voicePath);
            if (fileresult) {
                // The event object is created once and reused, and its path is updated on each
                // run.
                if (activity.voiceDownloadData == null) {
                    activity.voiceDownloadData = activity.new VoiceDownloadData();
                }
                activity.voiceDownloadData.filepath = activity.voicePath;
                EventBus.getDefault().post(activity.voiceDownloadData);
            }
        }
    }
}
