/*
 * Parses the server's hobby list into the activity's tags and triggers their drawing. Each
 * returned name becomes an unselected YXItem, those items replace the contents of
 * `activity.mTags`, and the activity's `tagListData` is posted on EventBus so its subscriber draws
 * the tags. Network failures, non-"200" codes and parse exceptions each go to a different error
 * display on the activity.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.pojo.user.HobbyListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class LoadHobbyCallback extends HttpCallback {
    final SelfHobbyActivity activity;

    LoadHobbyCallback(SelfHobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            HobbyListResponse response = new Gson().fromJson(result, HobbyListResponse.class);
            // A null response, as Gson returns for empty input, or a missing code throws here and
            // ends in the catch below, which shows the JSON error.
            if (response.getApi_code().equals("200")) {
                ArrayList<String> list = response.data;
                ArrayList<YXItem> items = new ArrayList<>();
                // An empty or missing list leaves `mTags` as it was and posts nothing, so no tags
                // are drawn.
                if (list != null && list.size() != 0) {
                    activity.mTags.clear();
                    for (String name : list) {
                        YXItem item = new YXItem();
                        item.name = name;
                        // Every fetched tag starts unselected; `showTags` highlights only items
                        // whose `ischoose` is "1".
                        item.ischoose = "0";
                        items.add(item);
                    }
                    activity.mTags.addAll(items);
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
