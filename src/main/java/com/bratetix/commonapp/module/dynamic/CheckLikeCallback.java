/*
 * Decides whether a dynamic is liked and publishes the answer by setting islike on the
 * repository's shared likeCheckData and posting that object on the default EventBus. islike is
 * true only when the code is "200" and data equals "1". Every other outcome posts false, including
 * network failure, a non-200 code and a parse error.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.util.JsonErrorReporter;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class CheckLikeCallback extends SimpleCallback {
    final DynamicRepository presenter;

    CheckLikeCallback(DynamicRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        presenter.likeCheckData.islike = false;
        org.greenrobot.eventbus.EventBus.getDefault().post(presenter.likeCheckData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            Gson gson = new Gson();
            StringResponse result = gson.fromJson(json, StringResponse.class);
            // A missing api_code or a null result throws here. The catch then sets false and
            // reports the body but shows no error view.
            if (result.getApi_code().equals("200")) {
                if ("1".equals(result.data)) {
                    presenter.likeCheckData.islike = true;
                } else {
                    presenter.likeCheckData.islike = false;
                }
            } else {
                presenter.likeCheckData.islike = false;
            }
        } catch (Exception e) {
            presenter.likeCheckData.islike = false;
            JsonErrorReporter.getInstance(presenter.application).report(callMessage, json);
        }
        // The post sits after the try so the parse-error path also notifies. The same shared
        // instance is posted each time, and its dynamicid is never set by this class.
        org.greenrobot.eventbus.EventBus.getDefault().post(presenter.likeCheckData);
    }
}
