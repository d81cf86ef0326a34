/*
 * Turns the reply to a clan list request into one call to ClanManager.publishList. The parsed item
 * list is passed when the api code is 200, and null is passed for a network failure, any other
 * code or a parse error. Subscribers can tell errors apart only by the null list, and no message
 * is shown here.
 */
package com.bratetix.commonapp.clan;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.pojo.clan.JiaZuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestCallback;

class ClanListCallback extends RequestCallback {

    final ClanManager manager;

    ClanListCallback(ClanManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.publishList(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        ArrayList<JiaZuItem> list = null;
        try {
            JiaZuListResponse response = new Gson().fromJson(result, JiaZuListResponse.class);
            if (response.getApi_code().equals("200")) {
                list = response.data;
            }
        } catch (Exception e) {
            // Only parse errors are reported, and a non-200 code publishes null without any
            // report.
            HttpHelper.getInstance(manager.application).reportJsonError(callMessage, "clan_list?", result);
        }
        manager.publishList(list);
    }
}
