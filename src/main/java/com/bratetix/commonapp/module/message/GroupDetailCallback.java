/*
 * Parses the group detail reply into the shared groupDetailEvent held by MessageHelper and posts
 * that event. groupInfo holds the server data when the api code is "200" and is null otherwise.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.GroupDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class GroupDetailCallback extends SimpleCallback {
    final MessageHelper manager;

    GroupDetailCallback(MessageHelper manager) {
        this.manager = manager;
    }

    /**
     * A network failure only clears groupInfo; the event is posted from onResponse alone.
     */
    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        manager.groupDetailEvent.groupInfo = null;
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        super.onResponse(call, info);
        try {
            GroupDetailResponse response = new Gson().fromJson(info, GroupDetailResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.groupDetailEvent.groupInfo = response.data;
            } else {
                manager.groupDetailEvent.groupInfo = null;
            }
        } catch (Exception e) {
            manager.groupDetailEvent.groupInfo = null;
            HttpHelper.getInstance(manager.context).handleParseError(call);
        }
        // The post sits outside the try, so a good reply, a reply with another api code and a
        // reply that fails to parse all post the event.
        EventBus.getDefault().post(manager.groupDetailEvent);
    }
}
