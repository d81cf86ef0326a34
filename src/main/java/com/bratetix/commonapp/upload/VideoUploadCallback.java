/*
 * Reports progress and the outcome of a video upload sent over HTTP by
 * UploadManager.uploadVideoApi. The dialog is dismissed on every outcome. On a 200 api code the
 * server's file name is stored as the tempname of the manager's shared videoApiData, and that
 * object is posted on the EventBus. Other codes, network failures and unparseable replies only
 * show a message, and parse failures are also reported.
 */
package com.bratetix.commonapp.upload;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.file.UpLoadFileResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestCallback;

class VideoUploadCallback extends RequestCallback {
    final UploadManager manager;

    VideoUploadCallback(UploadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.dismissProgressAll();
        manager.activity.showNetException();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize, boolean done) {
        // For example, a finished upload yields 100.0, and longer decimals are cut to five
        // characters.
        String per = String.valueOf(bytesWritten / (float) totalSize * 100);
        if (per.length() > 5) {
            per = per.substring(0, 5);
        }
        manager.activity.showProgress(manager.progressText + " " + per + "%");
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        manager.activity.dismissProgressAll();
        try {
            UpLoadFileResponse response = new Gson().fromJson(result, UpLoadFileResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.activity.showApiSuccess(response.getApi_msg());
                // videoApiData is set here because uploadVideoApi creates it before starting the
                // request that leads to this reply.
                manager.videoApiData.tempname = response.file;
                EventBus.getDefault().post(manager.videoApiData);
            } else {
                manager.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).reportJsonError(callMessage, result);
        }
    }
}
