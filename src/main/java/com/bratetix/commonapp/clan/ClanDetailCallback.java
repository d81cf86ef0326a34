/*
 * Handles the reply to a clan detail request. On a 200 api code it stores the parsed data in the
 * manager's shared detail status and posts that object on the EventBus. On a network failure, any
 * other api code or unparseable JSON it shows an error and finishes the activity that
 * ClanManager.loadDetail last recorded.
 */
package com.bratetix.commonapp.clan;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.clan.JiaZuDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestCallback;

class ClanDetailCallback extends RequestCallback {
    final ClanManager manager;

    ClanDetailCallback(ClanManager manager) {
        super();
        this.manager = manager;
    }


    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetException();
        manager.activity.finish();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            JiaZuDetailResponse response = new Gson().fromJson(result, JiaZuDetailResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.detailStatus.detail = response.data;
                EventBus.getDefault().post(manager.detailStatus);
            } else {
                manager.activity.showApiError(response.getApi_msg());
                manager.activity.finish();
            }
        } catch (Exception e) {
            // Every exception lands here, including a null result from Gson on an empty body or a
            // missing api code, so the raw reply is reported under the clan_detail? tag before the
            // activity closes.
            HttpHelper.getInstance(manager.application).reportJsonError(callMessage, "clan_detail?", result);
            manager.activity.showJsonError();
            manager.activity.finish();
        }
    }
}
