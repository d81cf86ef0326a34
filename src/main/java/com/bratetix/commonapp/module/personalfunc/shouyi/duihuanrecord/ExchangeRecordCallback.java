/*
 * Handles replies to DuiHuanRecordActivity's record query. It writes directly into the activity's
 * list and pull state, then posts the activity's dynamicListData on EventBus so onDynamicsChange
 * ends loading and redraws.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.ExchangeRecordItem;
import com.bratetix.commonapp.pojo.shouyi.ExchangeRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleHttpCallback;

import org.greenrobot.eventbus.EventBus;

class ExchangeRecordCallback extends SimpleHttpCallback {
    final DuiHuanRecordActivity activity;

    ExchangeRecordCallback(DuiHuanRecordActivity duiHuanRecordActivity) {
        this.activity = duiHuanRecordActivity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        // The footer pull is enabled only when the list holds a non-zero multiple of pageNum. With
        // pageNum 15, 15 or 30 records enable it, while 23 or 0 disable it. A failed request
        // leaves the list unchanged.
        if ((this.activity.mDynamics.size() % this.activity.pageNum == 0) && (this.activity.mDynamics.size() != 0)) {
            this.activity.pullView.setCanPullFoot(true);
        } else {
            this.activity.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(this.activity.dynamicListData);
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            ExchangeRecordResponse response = new Gson().fromJson(json, ExchangeRecordResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<ExchangeRecordItem> data = response.data;
                // Refresh mode replaces the list and load-more (mode 1) appends to it. A non-200
                // code leaves the list as it was.
                if (this.activity.currentMode != 1) {
                    this.activity.mDynamics.clear();
                }
                if ((data != null) && (data.size() != 0)) {
                    this.activity.mDynamics.addAll(data);
                }
            }
        } catch (Exception e) {
        }
        // Parse errors are dropped silently. In every case the footer state is recomputed and the
        // event is posted, so the pull indicators stop.
        if ((this.activity.mDynamics.size() % this.activity.pageNum == 0) && (this.activity.mDynamics.size() != 0)) {
            this.activity.pullView.setCanPullFoot(true);
        } else {
            this.activity.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(this.activity.dynamicListData);
    }
}
