/*
 * Handles the reply to a horse purchase request: on API code "200" it posts the manager's shared
 * buyResult event and re-queries the user, otherwise it shows the API message on the activity
 * ZuoJiaManager last stored. Network failures show a network error. Any exception while parsing or
 * reading the reply shows a JSON error and reports the raw response.
 */
package com.bratetix.commonapp.module.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ZuoJiaBuyCallback extends SimpleCallback {

    final ZuoJiaManager owner;

    ZuoJiaBuyCallback(ZuoJiaManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(response, ResponseResult.class);
            String code = result.getApi_code();
            if (code.equals("200")) {
                EventBus.getDefault().post(owner.buyResult);
                UserRequestManager.requestUserQuery();
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).reportParseError(call, response);
        }
    }
}
