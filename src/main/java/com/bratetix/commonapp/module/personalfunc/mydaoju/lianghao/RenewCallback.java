/*
 * Handles the reply to LiangHaoRequester.renew and reports it through the requester's stored
 * activity. A "200" api_code shows the server message and reloads the list via loadMyHorses. Any
 * other code shows the message as an error, and a reply that cannot be parsed shows a JSON error
 * and is saved through HttpHelper.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

class RenewCallback extends HttpListener {

    final LiangHaoRequester requester;

    RenewCallback(LiangHaoRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable e) {
        requester.activity.showNetException();
        requester.activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage msg, String json) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                requester.activity.showApiSuccess(result.getApi_msg());
                requester.loadMyHorses();
            } else {
                requester.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            requester.activity.showJsonError();
            HttpHelper.getInstance(requester.application).saveErrorResponse(msg, json);
        }

        // Placed after the try/catch so progress is dismissed on success, rejection and parse
        // failure alike.
        requester.activity.dismissProgress();
    }
}
