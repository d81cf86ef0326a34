/*
 * Handles the two choices of the video select dialog for LanVAuthActivity. Recording opens
 * RecordVideoPreActivity with the extra from set to "lanV", and local selection calls chooseVideo.
 * Each handler calls the superclass first.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import android.content.Intent;

import com.bratetix.commonapp.module.personal.selectvideo.VideoSelectDialog;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;

class LanVSelectVideoListener extends VideoSelectDialog.VideoSelectCallback {

    final LanVAuthActivity activity;

    LanVSelectVideoListener(LanVAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordVideo() {
        super.onRecordVideo();
        Intent intent = new Intent();
        intent.putExtra("from", "lanV");
        RecordVideoPreActivity.startFrom(activity, intent);
    }

    @Override
    public void onLocalVideo() {
        super.onLocalVideo();
        activity.chooseVideo();
    }
}
