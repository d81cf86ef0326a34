/*
 * Turns the reply of a status request into a true or false flag on the helper's shared
 * apiStatusData and posts that same object on the default EventBus. A failed call, a non-200
 * api_code and a parse error all leave the flag false. A non-200 code and a parse error also show
 * an error through the helper's errorHandler, and a parse error is also reported to HttpHelper.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class ApiStatusCallback extends CallBack {
    final ProductListHelper listHelper;

    ApiStatusCallback(ProductListHelper listHelper) {
        this.listHelper = listHelper;
    }

    @Override
    public void onFailure(CallMessage call_, Throwable exception) {

        listHelper.apiStatusData.success = false;
        EventBus.getDefault().post(listHelper.apiStatusData);
    }

    @Override
    public void onResult(CallMessage call_, String resultString) {

        try {
            Gson gson = new Gson();
            ResponseResult status = gson.fromJson(resultString, ResponseResult.class);
            // If Gson yields null for an empty reply, this call throws and control moves to the
            // catch block, so the flag still ends false.
            if ("200".equals(status.getApi_code())) {
                listHelper.apiStatusData.success = true;
            } else {
                listHelper.apiStatusData.success = false;
                listHelper.errorHandler.showApiError(status.getMsg());
            }
        } catch (Exception e) {
            listHelper.apiStatusData.success = false;
            listHelper.errorHandler.showJsonError();
            HttpHelper.getInstance(listHelper.application).onJsonError(call_, resultString);
        }
        EventBus.getDefault().post(listHelper.apiStatusData);

    }
}
