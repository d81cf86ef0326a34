/*
 * Parses a product detail reply into the helper's shared productDetailData and posts it on the
 * default EventBus. Its info field receives the parsed data on api_code "200" and is set to null
 * in every other case, including transport failure. Only parse exceptions are also forwarded to
 * HttpHelper with the raw reply.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProductDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class ProductDetailCallback extends CallBack {
    final ProductListHelper listHelper;

    ProductDetailCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {
        listHelper.productDetailData.info = null;
        EventBus.getDefault().post(listHelper.productDetailData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {
        try {
            Gson gson = new Gson();
            ProductDetailResponse status = gson.fromJson(resultString, ProductDetailResponse.class);
            if ("200".equals(status.getApi_code())) {
                listHelper.productDetailData.info = status.data;
            } else {
                listHelper.productDetailData.info = null;
            }
        } catch (Exception e) {
            listHelper.productDetailData.info = null;

            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        // Reached on success and on error alike, so each request produces exactly one event.
        EventBus.getDefault().post(listHelper.productDetailData);
    }
}
