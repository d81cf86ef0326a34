/*
 * Stores the parsed list from a "200" reply in the helper's produceRefreshListData, or null on
 * transport failure, on another api_code or when parsing throws. It then posts that object on the
 * default EventBus. Because the posted instance belongs to the helper, subscribers read the most
 * recent reply's value from it.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProduceListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class ProduceListRefreshCallback extends CallBack {
    final ProductListHelper listHelper;

    ProduceListRefreshCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {
        listHelper.produceRefreshListData.list = null;

        EventBus.getDefault().post(listHelper.produceRefreshListData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {

        try {
            Gson gson = new Gson();
            ProduceListResponse status = gson.fromJson(resultString, ProduceListResponse.class);
            if ("200".equals(status.getApi_code())) {
                listHelper.produceRefreshListData.list = status.data;
            } else {
                listHelper.produceRefreshListData.list = null;
            }
        } catch (Exception e) {
            listHelper.produceRefreshListData.list = null;

            // The raw reply string is passed on with the call so HttpHelper can deal with the JSON
            // error.
            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        EventBus.getDefault().post(listHelper.produceRefreshListData);

    }
}
