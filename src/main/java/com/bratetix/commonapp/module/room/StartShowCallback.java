package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A network failure is shown to the user, not retried here: the push screen asks again when its
 * stream next opens. A missing showid becomes "0", because optInt defaults to 0.
 */
class StartShowCallback extends SimpleCallback {
    final RoomRequester host;

    StartShowCallback(RoomRequester host) {
        this.host = host;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        host.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            StartShowResult showResult = new StartShowResult();
            showResult.code = jsonObject.optString("code");
            showResult.showid = String.valueOf(jsonObject.optInt("showid"));
            showResult.roompwd = jsonObject.optString("pwd");
            showResult.msg = jsonObject.optString("msg");

            EventBus.getDefault().post(showResult);
        } catch (JSONException e) {
            host.activity.showJsonError();
            HttpHelper.get(host.application).saveBadResponse(message, response);
        }
    }
}
