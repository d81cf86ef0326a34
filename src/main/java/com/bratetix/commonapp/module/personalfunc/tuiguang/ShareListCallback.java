/*
 * Turns one page of invite records from the response into the detail activity's mDatas, replacing
 * the list on refresh and appending on load more. It then sets whether the footer may pull another
 * page and posts shareRecordListData so onListDataChange redraws. Failure keeps the list unchanged
 * and applies the same footer rule.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import com.bratetix.commonapp.pojo.shouyi.ShareRecordItem;
import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.ShareDetailResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ShareListCallback extends SimpleCallback {
    final MyTuiGuangDetailActivity activity;

    ShareListCallback(MyTuiGuangDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // With pageNum 15, 30 rows keep the footer enabled, while 22 or 0 rows disable it.
        if ((activity.mDatas.size() % activity.pageNum == 0) && (activity.mDatas.size() != 0)) {
            activity.pullView.setCanPullFoot(true);
        } else {
            activity.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(activity.shareRecordListData);
    }

    @Override
    public void onSuccess(CallMessage call, String json) {

        // anything but load more replaces the list
        if (activity.currentMode != 1) {
            // The list is cleared before parsing, so a refresh that fails to parse or returns a
            // non-200 code ends empty and shows the placeholder.
            activity.mDatas.clear();
        }
        try {
            ShareDetailResponse response = new Gson().fromJson(json, ShareDetailResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<ShareRecordItem> list = response.data;
                if (list != null && list.size() != 0) {
                    activity.mDatas.addAll(list);
                }
            }
        } catch (Exception e) {
        }

        // only a full last page may be followed by more data
        if ((activity.mDatas.size() % activity.pageNum == 0) && (activity.mDatas.size() != 0)) {
            activity.pullView.setCanPullFoot(true);
        } else {
            activity.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(activity.shareRecordListData);
    }
}
