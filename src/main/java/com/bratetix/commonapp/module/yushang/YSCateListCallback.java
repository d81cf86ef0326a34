/*
 * Puts a category list reply into the helper's shared cateListData and posts it on the default
 * EventBus. The list field gets the parsed data only for api_code "200" and becomes null
 * otherwise. A parse exception additionally sends the raw reply to HttpHelper.onJsonError.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YSCateListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class YSCateListCallback extends CallBack {
    final ProductListHelper listHelper;

    YSCateListCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {

        listHelper.cateListData.list = null;

        EventBus.getDefault().post(listHelper.cateListData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {
        try {
            Gson gson = new Gson();
            YSCateListResponse status = gson.fromJson(resultString, YSCateListResponse.class);
            if ("200".equals(status.getApi_code())) {
                listHelper.cateListData.list = status.data;
            } else {
                listHelper.cateListData.list = null;
            }
        } catch (Exception e) {
            listHelper.cateListData.list = null;

            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        // The same cateListData instance is posted every time, with its list replaced by this
        // reply's outcome.
        EventBus.getDefault().post(listHelper.cateListData);
    }
}
