/*
 * Works like the other list callbacks but targets the helper's produceMoreListData. A "200" reply
 * puts the parsed data in its list field, while a failure, another code or an exception during
 * parsing sets it to null. The same shared object is then posted on the default EventBus. Each
 * reply overwrites what the previous one stored there.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProduceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class ProduceListMoreCallback extends CallBack {
    final ProductListHelper listHelper;

    ProduceListMoreCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {
        listHelper.produceMoreListData.list = null;
        EventBus.getDefault().post(listHelper.produceMoreListData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {
        try {
            Gson gson = new Gson();
            ProduceListResponse status = gson.fromJson(resultString, ProduceListResponse.class);
            if ("200".equals(status.getApi_code())) {
                listHelper.produceMoreListData.list = status.data;
            } else {
                listHelper.produceMoreListData.list = null;
            }
        } catch (Exception e) {
            listHelper.produceMoreListData.list = null;

            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        // This post runs after the try block, so subscribers get an event even when parsing
        // failed.
        EventBus.getDefault().post(listHelper.produceMoreListData);
    }
}
