/*
 * Stores the notice count from the reply in the shared noticeNumEvent on MessageHelper and posts
 * it. A network failure, a non-"200" code or a parse error sets the count to 0 and still posts.
 * The SimpleCallback super methods are not called.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.NoticeNumResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class NoticeNumCallback extends SimpleCallback {
    final MessageHelper manager;

    NoticeNumCallback(MessageHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        manager.noticeNumEvent.num = 0;
          EventBus.getDefault().post(manager.noticeNumEvent);
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        try {
            NoticeNumResponse response = new Gson().fromJson(info, NoticeNumResponse.class);
            if (response.getApi_code().equals("200")) {
                    // A successful reply goes through setNum rather than a direct write to num.
                    manager.noticeNumEvent.setNum(response.data);
            } else {
                manager.noticeNumEvent.num = 0;
            }
        } catch (Exception e) {
            manager.noticeNumEvent.num = 0;
            HttpHelper.getInstance(manager.context).handleParseError(call);
        }
        EventBus.getDefault().post(manager.noticeNumEvent);
    }
}
