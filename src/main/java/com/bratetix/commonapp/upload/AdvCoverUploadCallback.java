/*
 * Reports progress and the outcome of an advert cover image upload started by
 * UploadManager.uploadAdvCover. Every outcome dismisses the progress dialog and posts the
 * manager's shared advCoverData on the EventBus with success set, so subscribers learn about
 * failures too. The returned cover is stored only on a 200 api code.
 */
package com.bratetix.commonapp.upload;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvUpCoverResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestCallback;

class AdvCoverUploadCallback extends RequestCallback {
    final UploadManager manager;

    AdvCoverUploadCallback(UploadManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.dismissProgressAll();
        manager.activity.showNetException();
        manager.advCoverData.success = false;
        EventBus.getDefault().post(manager.advCoverData);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize, boolean done) {
        // The percentage is turned into text and cut to five characters: 1 of 8 bytes gives 12.5,
        // a full upload gives 100.0, and 1 of 3 gives a longer decimal that is cut to 33.33.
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
            LQAdvUpCoverResponse response = new Gson().fromJson(result, LQAdvUpCoverResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.advCoverData.success = true;
                // On every other outcome, cover keeps whatever value it held before.
                manager.advCoverData.cover = response.cover;
                manager.activity.showApiSuccess(response.getApi_msg());
            } else {
                manager.advCoverData.success = false;
                manager.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            manager.advCoverData.success = false;
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).reportJsonError(callMessage, result);
        }
        // The post sits after the try block, so the success, API error and parse failure paths all
        // notify subscribers.
        EventBus.getDefault().post(manager.advCoverData);

    }
}
