/*
 * Handles the reply to the balance charge-list request made by ChargeListLoader.loadBalances. A
 * parsed reply with api_code 200 marks the first item selected, fills the loader's BalanceListData
 * with the list and three payment-type strings, and posts it on the EventBus. Network failures and
 * parse errors both raise the loader's retry counter and request again, bounded by the loader's
 * limit.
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
import lib.util.ListUtil;

class BalanceListCallback extends SimpleCallback {

    final ChargeListLoader loader;

    BalanceListCallback(ChargeListLoader l) {
        super();
        this.loader = l;
    }

    @Override
    public void onFailure(CallMessage message, Throwable callError) {
        // The counter is shared with the loader's other charge-list loads.
        loader.retryCount++;
        loader.loadBalances();
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        try {
            Gson gson = new Gson();
            BalanceListResponse r = gson.fromJson(response, BalanceListResponse.class);
            if (r.getApi_code().equals("200")) {
                ArrayList<BalanceItem> array = r.data;
                // Preselecting the first entry gives the list a default choice; an empty or null
                // list is stored as it is.
                if (!ListUtil.isEmptyOrNull(array)) {
                    array.get(0).selected = true;
                }
                loader.balanceList.list = array;
                loader.balanceList.androidhwtype = r.androidhwtype;
                loader.balanceList.androidwxtype = r.androidwxtype;
                loader.balanceList.androidalitype = r.androidalitype;
                EventBus.getDefault().post(loader.balanceList);
            }
            // Any parsed reply resets the counter, including one whose api_code is not 200, which
            // posts nothing and does not retry.
            loader.retryCount = 0;
        } catch (Exception e) {
            // A parse error counts toward the loader's shared retry limit before requesting again.
            loader.retryCount++;
            loader.loadBalances();
            HttpHelper.getInstance(loader.application).reportResponseError(message, response);
        }
    }
}
