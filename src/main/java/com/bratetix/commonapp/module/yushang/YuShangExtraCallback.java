/*
 * Fills the helper's shared hotData from one reply that carries two lists. On api_code "200",
 * hot_product goes into products and hot_shop goes into malls. Every other outcome clears both
 * fields together, so they are set or cleared as a pair. The object is then posted on the default
 * EventBus, and parse exceptions are also reported to HttpHelper.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.YuShangExtraResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class YuShangExtraCallback extends CallBack {
    final ProductListHelper listHelper;

    YuShangExtraCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {
        listHelper.hotData.malls = null;
        listHelper.hotData.products = null;

        EventBus.getDefault().post(listHelper.hotData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {
        try {
            Gson gson = new Gson();
            YuShangExtraResponse response = gson.fromJson(resultString, YuShangExtraResponse.class);
            if ("200".equals(response.getApi_code())) {
                // Either list may still be null if the reply lacked that key, even with code
                // "200".
                listHelper.hotData.products = response.hot_product;
                listHelper.hotData.malls = response.hot_shop;

            } else {
                listHelper.hotData.malls = null;
                listHelper.hotData.products = null;

            }
        } catch (Exception e) {
            listHelper.hotData.malls = null;
            listHelper.hotData.products = null;

            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        EventBus.getDefault().post(listHelper.hotData);
    }
}
