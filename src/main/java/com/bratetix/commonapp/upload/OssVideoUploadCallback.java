/*
 * Relays OSS video upload events in the same way as the file callback. On success it posts
 * videoOssData, the app-side object whose tempname uploadVideoOss set, not the object handed to
 * the uploader. Progress is shown as received, and failures run the base handler before toasting
 * the message and dismissing the dialog.
 */
package com.bratetix.commonapp.upload;

import com.bratetix.oss.OssUploadCallback;

import org.greenrobot.eventbus.EventBus;

class OssVideoUploadCallback extends OssUploadCallback {


    final UploadManager manager;

    OssVideoUploadCallback(UploadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(manager.videoOssData);
    }

    @Override
    public void onProgress(String progress) {
        manager.activity.showProgress(manager.progressText + " " + progress);
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        manager.activity.showToastShort(msg);
        manager.activity.dismissProgressAll();
    }
}
