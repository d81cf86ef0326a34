/*
 * Handles the reply to an apply-to-join request. A 200 api code marks the manager's shared
 * join/exit status successful and posts it on the EventBus, and any other code shows the server
 * message. A network failure shows a network error, and an unparseable reply is reported and shown
 * as a JSON error. Unlike the detail callback, no outcome finishes the activity.
 */
package com.bratetix.commonapp.clan;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestCallback;

class JoinClanCallback extends RequestCallback {

    final ClanManager manager;

    JoinClanCallback(ClanManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                manager.joinExitStatus.success = true;
                EventBus.getDefault().post(manager.joinExitStatus);
            } else {
                manager.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            HttpHelper.getInstance(manager.application).reportJsonError(callMessage, "ajax/applyjoinclan.php?", result);
            manager.activity.showJsonError();
        }
    }
}
