/*
 * Processes the withdrawal list reply. On api_code "200" it clears the activity's list unless it
 * is in load-more mode, then adds any returned items. In every outcome it sets the footer pull
 * state from the list size and posts the shared event that ends the pull indicators and redraws
 * the list.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.WithDrawRecordItem;
import com.bratetix.commonapp.pojo.shouyi.WithDrawRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class TixianCallback extends SimpleCallback {
    
    
    final TixianRecordActivity activity;

    TixianCallback(TixianRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // Failure leaves the list as it is but still posts the event, so the refresh and load-more
        // indicators stop.
        if (activity.mDynamics.size() % activity.pageNum == 0&&activity.mDynamics.size()!=0) {
            activity.pullView.setCanPullFoot(true);
        } else {
            activity.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(activity.dynamicListData);
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            Gson gson = new Gson();
            WithDrawRecordResponse response = gson.fromJson(json, WithDrawRecordResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<WithDrawRecordItem> datas = response.data;
                if (activity.currentMode != 1) {
                    activity.mDynamics.clear();
                }
                // Null or empty data adds nothing; on a refresh that leaves the list empty, and
                // the activity then shows the empty layout.
                boolean canLoadMore = datas != null && datas.size() != 0;
                if (canLoadMore) {
                    activity.mDynamics.addAll(datas);
                }

            }
        } catch (Exception e) {

        }
        // a full last page means more items may follow
        if (activity.mDynamics.size() % activity.pageNum == 0&&activity.mDynamics.size()!=0) {
            activity.pullView.setCanPullFoot(true);
        } else {
            activity.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(activity.dynamicListData);
    }
}
