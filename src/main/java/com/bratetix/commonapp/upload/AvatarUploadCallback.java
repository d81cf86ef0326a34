/*
 * Reports progress and the outcome of an avatar upload started by UploadManager.uploadAvatar,
 * using dialogs and toasts on the manager's current activity and posting nothing on the EventBus.
 * A 200 api code shows the server message, refreshes the user profile when the upload asked for
 * it, and resets the avatar time kept in UrlConfig. Other codes, network failures and unparseable
 * replies show an error, and parse failures are also reported with the raw reply.
 */
package com.bratetix.commonapp.upload;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestCallback;

class AvatarUploadCallback extends RequestCallback {

    final UploadManager manager;

    AvatarUploadCallback(UploadManager manager) {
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
        // This is the same five-character percentage used by the other upload callbacks, so a full
        // upload shows 100.0%.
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
                // refreshUser is read when the reply arrives, so if another uploadAvatar call is
                // made before then, its flag decides whether the profile is refreshed.
                if (manager.refreshUser) {
                    UserRequestManager.requestUserQuery();
                }
                // This runs on every 200 reply, whether or not the profile was refreshed.
                UrlConfig.resetAvatarTime();
            } else {
                manager.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).reportJsonError(callMessage, result);
        }
    }
}
