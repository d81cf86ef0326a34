/*
 * Both callbacks fill the same YuXunListData the helper passed in and post it on the default
 * EventBus, so listeners get one post per request. A network failure, an api_code other than "200"
 * and a parse error all end with list null. Only a parse error is also handed to HttpHelper's
 * handler, built from the helper's context.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.message.yuxun.YuXunListData;
import com.bratetix.commonapp.pojo.message.SysNewsListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Loads a page of local news into the helper's YuXunListData; a null list marks failure.
 */
class YuXunListCallback extends SimpleCallback {
    final MessageHelper manager;
    final YuXunListData event;

    YuXunListCallback(MessageHelper manager, YuXunListData event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        event.list = null;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        try {
            SysNewsListResponse response = new Gson().fromJson(info, SysNewsListResponse.class);
            // An empty reply makes Gson return null, so getApi_code throws and the catch below
            // handles it.
            event.list = response.getApi_code().equals("200") ? response.data : null;
        } catch (Exception e) {
            event.list = null;
            HttpHelper.getInstance(manager.context).handleParseError(call);
        }
        EventBus.getDefault().post(event);
    }
}
