/*
 * Receives the record query response and merges it into the activity's mDynamics. In refresh mode
 * the list is replaced; in load-more mode the new rows are appended. On both success and failure
 * it decides whether the pull-up footer stays enabled. It then posts the activity's
 * dynamicListData on EventBus, which ends the spinners and redraws the list.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class TuiGuangRecordQueryCallback extends HttpCallback {
    final TuiGuangShouyiRecordActivity activity;

    TuiGuangRecordQueryCallback(TuiGuangShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable t) {
        // The footer stays enabled only when the row count is a nonzero multiple of pageNum. With
        // pageNum 15, 15 or 30 rows allow load-more, while 0 or 17 rows do not.
        if (activity.mDynamics.size() % activity.pageNum == 0 && activity.mDynamics.size() != 0) {
            activity.pullView.setCanPullFoot(true);
        } else {
            activity.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(activity.dynamicListData);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        try {
            Gson gson = new Gson();
            TuiGuangShouyiRecordResponse response = gson.fromJson(result, TuiGuangShouyiRecordResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<TuiGuangShouyiRecordItem> list = response.data;
                // Any mode other than 1 (load-more) replaces the rows, so a refresh or date change
                // never keeps stale rows.
                if (activity.currentMode != 1) {
                    activity.mDynamics.clear();
                }
                if (list != null & list.size() != 0) {
                    activity.mDynamics.addAll(list);
                }
            }
        } catch (Exception e) {
        }
        // The same footer rule runs after the merge, so it sees the updated count.
        if (activity.mDynamics.size() % activity.pageNum == 0 && activity.mDynamics.size() != 0) {
            activity.pullView.setCanPullFoot(true);
        } else {
            activity.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(activity.dynamicListData);
    }
}
