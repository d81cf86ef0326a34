/*
 * Handles the reply to a quit request the same way the join callback does, differing only in the
 * tag used when reporting a parse error. Success sets the shared join/exit status to true and
 * posts it, so subscribers receive the same object type and instance for both actions. Failures
 * show a message but leave the activity open.
 */
package com.bratetix.commonapp.clan;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestCallback;

class QuitClanCallback extends RequestCallback {

    final ClanManager manager;

    QuitClanCallback(ClanManager manager) {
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
            HttpHelper.getInstance(manager.application).reportJsonError(callMessage, "ajax/applyquitclan.php?", result);
            manager.activity.showJsonError();
        }
    }
}
