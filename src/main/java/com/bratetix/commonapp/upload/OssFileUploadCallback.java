/*
 * Relays OSS file upload events to the manager's current activity. Progress strings are appended
 * to the stored progress text. A failure runs the base handler first, then shows the message as a
 * toast and dismisses the dialog. Success posts the shared fileOssData on the EventBus and does
 * not dismiss the dialog here.
 */
package com.bratetix.commonapp.upload;

import com.bratetix.oss.OssUploadCallback;

import org.greenrobot.eventbus.EventBus;

class OssFileUploadCallback extends OssUploadCallback {


    final UploadManager manager;

    OssFileUploadCallback(UploadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        EventBus.getDefault().post(manager.fileOssData);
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
