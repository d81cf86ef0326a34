/*
 * Response handler for picture posts sent by DynamicPublisher. It reads the activity and the
 * upload hint from the publisher, which must have been set before the request went out. It shows
 * upload progress as a percentage and, on a successful response, reports the result and posts an
 * AddDynamicData event.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PublishImageCallback extends HttpCallback {
    final DynamicPublisher publisher;

    PublishImageCallback(DynamicPublisher publisher){
        this.publisher = publisher;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable e) {
        publisher.activity.dismissProgressAll();
        publisher.activity.showNetException();
    }

    @Override
    public void onProgress(long current, long total, boolean isDone) {
        // Float division gives a percent value, so current=512 and total=2048 give 25.0.
        float progress = ((float) current / total) * 100;
        String progressStr = String.valueOf(progress);
        // Long decimal strings are cut to five characters, so 33.333332 is shown as 33.33.
        if (progressStr.length() > 5) {
            progressStr = progressStr.substring(0, 5);
        }
        publisher.activity.showProgress(publisher.uploadHint + " " + progressStr + "%");
    }

    @Override
    public void onSuccess(CallMessage msg, String json) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(json, ResponseResult.class);
            // The code is compared as the string "200", and any other code shows the API message
            // as an error.
            if (result.getApi_code().equals("200")) {
                publisher.activity.showApiSuccess(result.getApi_msg());
                EventBus.getDefault().post(new AddDynamicData());
                // The screen closes only on success, after the event has been posted.
                publisher.activity.finish();
            } else {
                publisher.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            publisher.activity.showJsonError();
            HttpHelper.getInstance(publisher.application).saveJsonError(msg, json);

        }
        // Runs on every path of onSuccess, including after finish.
        publisher.activity.dismissProgressAll();
    }
}
