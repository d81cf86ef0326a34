/*
 * Handles the reply to the game charge-list request from ChargeListLoader.loadGameCharges. A reply
 * with api_code 200 stores the list and the androidwxtype and androidalitype strings in the
 * loader's GameChargeListData and posts it on the EventBus. Network failures and parse errors
 * raise the shared retry counter and call loadGameCharges again.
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

class GameChargeCallback extends SimpleCallback {

    final ChargeListLoader loader;

    GameChargeCallback(ChargeListLoader l) {
        super();
        this.loader = l;
    }

    @Override
    public void onFailure(CallMessage message, Throwable callError) {
        // The increment comes first so that loadGameCharges can see the limit passed and stop.
        loader.retryCount++;
        loader.loadGameCharges();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            Gson gson = new Gson();
            BalanceListResponse r = gson.fromJson(response, BalanceListResponse.class);
            if (r.getApi_code().equals("200")) {
                ArrayList<BalanceItem> array = r.data;
                // The holder is the loader's existing object, so subscribers receive the same
                // instance on every successful load.
                loader.gameChargeList.list = array;
                loader.gameChargeList.androidwxtype = r.androidwxtype;
                loader.gameChargeList.androidalitype = r.androidalitype;
                EventBus.getDefault().post(loader.gameChargeList);
            }
            // Any parsed reply clears the counter, even with a non-200 api_code, which then posts
            // nothing.
            loader.retryCount = 0;
        } catch (Exception e) {
            // Parse errors count as a failure, retry and report the raw response.
            loader.retryCount++;
            loader.loadGameCharges();
            HttpHelper.getInstance(loader.application).reportResponseError(message, response);
        }
    }
}
