/*
 * Receives the ad-list HTTP response, parses it with Gson into LQAdvListResponse and passes its
 * fields to LqAdvListHelper.updateAdvData. A network failure, an api_code other than "200" or any
 * exception passes six nulls instead, so every outcome reaches updateAdvData.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class AdvListCallback extends SimpleCallback {

    final LqAdvListHelper listHelper;

    AdvListCallback(LqAdvListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        listHelper.updateAdvData(null, null, null, null, null, null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            Gson gson = new Gson();
            LQAdvListResponse response = gson.fromJson(s, LQAdvListResponse.class);
            // The code is compared as a string, so "201" or any other value takes the cleared
            // path.
            if (response.getApi_code().equals("200")) {
                listHelper.updateAdvData(response.androidwxtype, response.androidalitype, response.left_num, response.price, response.vaildate, response.data);
            } else {
                listHelper.updateAdvData(null, null, null, null, null, null);
            }
        } catch (Exception e) {
            // A null body makes fromJson return null, so the getter call throws and lands here;
            // the raw body is reported along with the call.
            listHelper.updateAdvData(null, null, null, null, null, null);
            HttpHelper.getInstance(listHelper.application).reportError(callMessage, s);
        }
    }
}
