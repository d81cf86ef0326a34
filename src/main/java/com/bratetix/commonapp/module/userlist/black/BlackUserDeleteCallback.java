/*
 * Handles the reply to a blacklist delete request sent by BlackListManager.removeBlackUser. A
 * response whose api_code is "200" posts the BlackUserRemoveData captured at construction, so the
 * removal event carries this request's user id. Any other code shows the server message, and an
 * unparsable body shows a JSON error and is passed to HttpHelper.handleJsonError. Errors appear on
 * manager.activity, the activity of the latest remove or unkick call.
 */
package com.bratetix.commonapp.module.userlist.black;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class BlackUserDeleteCallback extends SimpleCallback {
    final BlackListManager manager;
    final BlackUserRemoveData removeData;
    BlackUserDeleteCallback(BlackListManager manager, BlackUserRemoveData removeData) {
        this.manager = manager;
        this.removeData = removeData;
    }

    @Override
    public void onError(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                EventBus.getDefault().post(removeData);
            } else {
                manager.activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).handleJsonError(callMessage, result);
        }
    }
}
