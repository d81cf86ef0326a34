/*
 * Handles the reply of a product-list request. On api_code "200" it copies the parsed data into
 * the helper's shared produceListData; otherwise it stores null. It then posts that same object on
 * the default EventBus, so subscribers learn the outcome either way. A null list is the only
 * failure signal, whether the cause was the transport, a non-200 code or a parse error.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProduceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class ProduceListCallback extends CallBack {
    final ProductListHelper listHelper;

    ProduceListCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {
        listHelper.produceListData.list = null;

        EventBus.getDefault().post(listHelper.produceListData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {
        try {
            Gson gson = new Gson();
            ProduceListResponse status = gson.fromJson(resultString, ProduceListResponse.class);
            if ("200".equals(status.getApi_code())) {
                listHelper.produceListData.list = status.data;
            } else {
                listHelper.produceListData.list = null;
            }
        } catch (Exception e) {
            listHelper.produceListData.list = null;

            // Only parse errors are handed to HttpHelper along with the raw reply.
            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        EventBus.getDefault().post(listHelper.produceListData);
    }
}
