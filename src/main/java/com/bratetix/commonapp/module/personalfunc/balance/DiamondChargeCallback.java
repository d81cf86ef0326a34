/*
 * Handles the reply to the diamond charge-list request from ChargeListLoader.loadDiamondCharges. A
 * reply with api_code 200 fills the loader's DiamondChargeListData with the list and the
 * androidwxtype and androidalitype strings, then posts it on the EventBus. Failures and parse
 * errors raise the shared retry counter and load again.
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

class DiamondChargeCallback extends SimpleCallback {

    final ChargeListLoader loader;

    DiamondChargeCallback(ChargeListLoader l) {
        super();
        this.loader = l;
    }

    @Override
    public void onFailure(CallMessage message, Throwable callError) {
        // Raising the counter before reloading lets loadDiamondCharges stop once the count passes
        // its limit.
        loader.retryCount++;
        loader.loadDiamondCharges();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            Gson gson = new Gson();
            BalanceListResponse r = gson.fromJson(response, BalanceListResponse.class);
            if (r.getApi_code().equals("200")) {
                ArrayList<BalanceItem> array = r.data;
                // Unlike the balance list, no entry is preselected and androidhwtype is not
                // copied.
                loader.diamondChargeList.list = array;
                loader.diamondChargeList.androidwxtype = r.androidwxtype;
                loader.diamondChargeList.androidalitype = r.androidalitype;
                EventBus.getDefault().post(loader.diamondChargeList);
            }
            // Reset on any parsed reply; a non-200 api_code posts nothing and ends the load.
            loader.retryCount = 0;
        } catch (Exception e) {
            // Retried after incrementing retryCount, so this path is limited by MAX_RETRY.
            loader.retryCount++;
            loader.loadDiamondCharges();
            HttpHelper.getInstance(loader.application).reportResponseError(message, response);
        }
    }
}
