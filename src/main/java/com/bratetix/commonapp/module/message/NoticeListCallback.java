/*
 * Puts the notice list from the reply into the shared noticeListEvent on MessageHelper and posts
 * it. list is null on network failure, a non-"200" code or a parse error. The SimpleCallback super
 * methods are not called.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.NoticeListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class NoticeListCallback extends SimpleCallback {
    final MessageHelper manager;

    NoticeListCallback(MessageHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        manager.noticeListEvent.list = null;

        EventBus.getDefault().post(manager.noticeListEvent);
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        try {
            NoticeListResponse response = new Gson().fromJson(info, NoticeListResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.noticeListEvent.list = response.data;
            } else {
                manager.noticeListEvent.list = null;
            }
        } catch (Exception e) {
            manager.noticeListEvent.list = null;
            HttpHelper.getInstance(manager.context).handleParseError(call);
        }
        // Reached for both parsed and unparsed replies, and onFailure posts too, so subscribers
        // hear back either way.
        EventBus.getDefault().post(manager.noticeListEvent);
    }
}
