/*
 * Handles the reply to a game record query. A successful reply replaces or extends the activity's
 * item list, depending on the current mode. Both success and failure then set whether the footer
 * may be pulled, and post the shared list event that makes the activity redraw.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.GameShouyiRecordItem;
import com.bratetix.commonapp.pojo.shouyi.GameShouyiRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class GameRecordCallback extends SimpleCallback {
    
    
    final GameShouyiRecordActivity activity;

    GameRecordCallback(GameShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        // With 15 per page, 30 loaded items allow another load-more, while 22 or 0 do not.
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
            GameShouyiRecordResponse response = gson.fromJson(json, GameShouyiRecordResponse.class);
            // Only an api_code of "200" touches the list; other codes, and any exception while
            // parsing, leave it as it was before the footer check below.
            if (response.getApi_code().equals("200")) {
                ArrayList<GameShouyiRecordItem> datas = response.data;
                // Refresh (mode 0) replaces the list, and load-more (mode 1) appends to it.
                if (activity.currentMode != 1) {
                    activity.mDynamics.clear();
                }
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
