/*
 * Loads a VideoTopPayListResponse and publishes it by filling the repository's shared
 * payListStatus and posting it on the default EventBus after every outcome. On code "200" it
 * copies the list and the two android pay-type fields. On any other code, a parse error or a
 * network failure, list becomes null.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.VideoTopPayListResponse;
import com.bratetix.commonapp.util.JsonErrorReporter;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class VideoTopPayCallback extends SimpleCallback {
    final DynamicRepository presenter;

    VideoTopPayCallback(DynamicRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        // The net-exception view is shown before the post. The two pay-type fields are left as an
        // earlier response set them.
        presenter.activity.showNetException();
        presenter.payListStatus.list = null;
        org.greenrobot.eventbus.EventBus.getDefault().post(presenter.payListStatus);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            Gson gson = new Gson();
            VideoTopPayListResponse result = gson.fromJson(s, VideoTopPayListResponse.class);

            // Because the literal comes first, a missing api_code counts as failure instead of
            // throwing. That failure path shows no message and leaves the pay-type fields
            // unchanged.
            if ("200".equals(result.getApi_code())) {
                presenter.payListStatus.list = result.data;
                presenter.payListStatus.androidalitype = result.androidalitype;
                presenter.payListStatus.androidwxtype = result.androidwxtype;
            } else {
                presenter.payListStatus.list = null;
            }
        } catch (Exception e) {
            presenter.payListStatus.list = null;
            presenter.activity.showJsonError();
            JsonErrorReporter.getInstance(presenter.application).report(callMessage, s);
        }
        // The post sits outside the try so subscribers are notified even when parsing failed.
        org.greenrobot.eventbus.EventBus.getDefault().post(presenter.payListStatus);
    }
}
