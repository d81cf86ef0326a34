/*
 * Fills the helper's produceSecondListData from a list reply and posts it on the default EventBus.
 * The list is set to the parsed data only when api_code equals "200". Network failure, any other
 * code or a parse exception all leave it null, and parse exceptions are also reported to
 * HttpHelper.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProduceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class ProduceListSecondCallback extends CallBack {
    final ProductListHelper listHelper;

    ProduceListSecondCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {
        listHelper.produceSecondListData.list = null;

        EventBus.getDefault().post(listHelper.produceSecondListData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {

        try {
            Gson gson = new Gson();
            ProduceListResponse status = gson.fromJson(resultString, ProduceListResponse.class);
            // The string literal comes first, so a missing api_code simply fails the check instead
            // of throwing.
            if ("200".equals(status.getApi_code())) {
                listHelper.produceSecondListData.list = status.data;
            } else {
                listHelper.produceSecondListData.list = null;
            }
        } catch (Exception e) {
            listHelper.produceSecondListData.list = null;

            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        EventBus.getDefault().post(listHelper.produceSecondListData);

    }
}
