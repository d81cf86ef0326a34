/*
 * Handles a list reply for the helper's shared yuChuanListData, posting that object on the default
 * EventBus once per reply. The list holds the parsed data when api_code is "200" and null
 * otherwise, so subscribers must accept a null list. JSON errors are also forwarded to HttpHelper
 * with the call and raw text.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YuChuanListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class YuChuanListCallback extends CallBack {
    final ProductListHelper listHelper;

    YuChuanListCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {

        listHelper.yuChuanListData.list = null;

        EventBus.getDefault().post(listHelper.yuChuanListData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {

        try {
            Gson gson = new Gson();
            YuChuanListResponse status = gson.fromJson(resultString, YuChuanListResponse.class);
            if ("200".equals(status.getApi_code())) {
                listHelper.yuChuanListData.list = status.data;
            } else {
                listHelper.yuChuanListData.list = null;
            }
        } catch (Exception e) {
            listHelper.yuChuanListData.list = null;

            // HttpHelper is looked up through the helper's application each time an error occurs.
            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        EventBus.getDefault().post(listHelper.yuChuanListData);

    }
}
