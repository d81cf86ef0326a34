/*
 * Turns the question list reply into items on the helper's shared data object and always posts
 * that object once per reply. The list is set to null on network failure, on a non-200 api code or
 * on a parse error.
 */
package com.bratetix.commonapp.module.setting.help;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.pojo.setting.help.QuestionListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class QuestionListCallback extends HttpCallback {
    final QuestionListHelper helper;

    QuestionListCallback(QuestionListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable error) {
        helper.listData.list = null;
        EventBus.getDefault().post(helper.listData);
    }

    @Override
    public void onSuccess(CallMessage msg, String result) {
        try {
            Gson gson = new Gson();
            QuestionListResponse response = gson.fromJson(result, QuestionListResponse.class);
            // A null response or api code throws here and is handled by the catch, the same way as
            // a Gson parse failure.
            if (response.getApi_code().equals("200")) {
                ArrayList<QuestionItem> list = helper.convertToItems(response);
                if (list != null && list.size() != 0) {
                    helper.listData.list = list;
                }
            } else {
                helper.listData.list = null;
            }
        } catch (Exception e) {
            helper.listData.list = null;
            // Parse failures are also reported to HttpHelper with the original message and the raw
            // reply.
            HttpHelper.getInstance(helper.application).onJsonError(msg, result);
        }
        EventBus.getDefault().post(helper.listData);
    }
}
