/*
 * Fills the shared sysNewsListEvent with the system news list and posts it, using null on network
 * failure, a non-"200" code or a parse error. Unlike SysNewsCallback, which parses the same
 * response type, it touches no cache, and it does not call the SimpleCallback super methods.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.SysNewsListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class SysNewsListCallback extends SimpleCallback {
    final MessageHelper manager;

    SysNewsListCallback(MessageHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        manager.sysNewsListEvent.list = null;
        EventBus.getDefault().post(manager.sysNewsListEvent);
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        try {
            SysNewsListResponse response = new Gson().fromJson(info, SysNewsListResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.sysNewsListEvent.list = response.data;
            } else {
                manager.sysNewsListEvent.list = null;
            }
        } catch (Exception e) {
            manager.sysNewsListEvent.list = null;
            HttpHelper.getInstance(manager.context).handleParseError(call);
        }
        EventBus.getDefault().post(manager.sysNewsListEvent);
    }
}
