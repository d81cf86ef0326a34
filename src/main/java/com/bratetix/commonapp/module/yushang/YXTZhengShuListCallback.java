/*
 * Stores the result of a list request in the helper's shared zhengShuListData and posts it on the
 * default EventBus. Parsed data is kept only when api_code is "200". A failed call, another code
 * or a parse exception sets the list to null, and a parse exception also goes to HttpHelper.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class YXTZhengShuListCallback extends CallBack {
    final ProductListHelper listHelper;

    YXTZhengShuListCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {

        listHelper.zhengShuListData.list = null;

        EventBus.getDefault().post(listHelper.zhengShuListData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {
        try {
            Gson gson = new Gson();
            YXTZhengShuListResponse status = gson.fromJson(resultString, YXTZhengShuListResponse.class);
            if ("200".equals(status.getApi_code())) {
                listHelper.zhengShuListData.list = status.data;
            } else {
                listHelper.zhengShuListData.list = null;
            }
        } catch (Exception e) {
            listHelper.zhengShuListData.list = null;

            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        // Posting after the try block ensures subscribers hear about failures as well as
        // successes.
        EventBus.getDefault().post(listHelper.zhengShuListData);
    }
}
