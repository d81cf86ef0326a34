/*
 * Handles the tag-list response: it parses the JSON with Gson and, on api code "200" with a
 * non-empty data list, replaces the activity's mTags contents and posts tagListData so onTagChange
 * redraws. A null or empty list posts nothing, so no tags are drawn. Any other code shows the
 * server message. Any exception during parsing or handling, including a missing api code, is
 * reported as a JSON error.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.pojo.room.ZhuboYXResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class GetTagsCallback extends HttpCallback {
    final AddZhuBoTagActivity activity;

    GetTagsCallback(AddZhuBoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            ZhuboYXResponse response = gson.fromJson(result, ZhuboYXResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<YXItem> list = response.data;
                if (list != null && list.size() != 0) {

                    activity.mTags.clear();
                    activity.mTags.addAll(list);
                    EventBus.getDefault().post(activity.tagListData);
                }
            } else {
                activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonError();
        }
    }
}
