/*
 * Handles the reply to the skill-order charge-list request from ChargeListLoader.loadKBalances.
 * With api_code 200 it copies the list and the androidwxtype and androidalitype strings into the
 * loader's KBalanceListData and posts that holder on the EventBus. Network failures and parse
 * errors raise the shared retry counter and call loadKBalances again.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.pojo.balance.BalanceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class KBalanceCallback extends SimpleCallback {

    final ChargeListLoader loader;

    KBalanceCallback(ChargeListLoader l) {
        super();
        this.loader = l;
    }

    @Override
    public void onFailure(CallMessage message, Throwable callError) {
        // The shared counter means earlier failures of other charge-list loads shorten this one's
        // remaining retries.
        loader.retryCount++;
        loader.loadKBalances();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            Gson gson = new Gson();
            BalanceListResponse r = gson.fromJson(response, BalanceListResponse.class);
            if (r.getApi_code().equals("200")) {
                ArrayList<BalanceItem> array = r.data;
                // No entry is preselected here, unlike the balance list.
                loader.kBalanceList.list = array;
                loader.kBalanceList.androidwxtype = r.androidwxtype;
                loader.kBalanceList.androidalitype = r.androidalitype;
                EventBus.getDefault().post(loader.kBalanceList);
            }
            // Cleared on every parsed reply; a non-200 api_code ends the load without posting.
            loader.retryCount = 0;
        } catch (Exception e) {
            // Exceptions count toward the shared counter before retrying, so the loader can stop
            // after repeated parse failures.
            loader.retryCount++;
            loader.loadKBalances();
            HttpHelper.getInstance(loader.application).reportResponseError(message, response);
        }
    }
}
