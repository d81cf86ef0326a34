/*
 * Reports progress and the outcome of a profile cover upload started by UploadManager.uploadCover.
 * The progress dialog is dismissed on every outcome. A 200 api code shows the server message and
 * always asks UserRequestManager to query the user again, while the avatar callback does this only
 * when a flag is set. Errors show a network, API or JSON message, and parse errors are also
 * reported with the raw reply.
 */
package com.bratetix.commonapp.upload;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestCallback;

class CoverUploadCallback extends RequestCallback {
    final UploadManager manager;

    CoverUploadCallback(UploadManager manager) {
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
        // For example, 512 of 1024 bytes gives 50.0, which is shown after the progress text as
        // 50.0%.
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
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                manager.activity.showApiSuccess(response.getApi_msg());
                UserRequestManager.requestUserQuery();
            } else {
                manager.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).reportJsonError(callMessage, result);
        }
    }
}
