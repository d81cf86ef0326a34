/*
 * Handles the fan-card HTTP reply for FGInfoHelper. The parsed FGInfoResponse is stored in the
 * helper's shared FGResponseData only when the api code is "200", and cleared otherwise. The same
 * holder is posted on the EventBus after both failure and success, so subscribers learn of every
 * outcome through a null or non-null fgResponse.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class FGInfoCallback extends SimpleCallback {
    final FGInfoHelper helper;

    FGInfoCallback(FGInfoHelper fgInfoHelper) {
        this.helper = fgInfoHelper;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        // queryFanCard creates responseData before sending, so it is non-null here, and clearing
        // it keeps an older result from being posted again.
        helper.responseData.fgResponse = null;
        EventBus.getDefault().post(helper.responseData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String content) {
        super.onSuccess(callMessage, content);
        try {
            FGInfoResponse responseInfo = new Gson().fromJson(content, FGInfoResponse.class);
            if ("200".equals(responseInfo.getApi_code())) {
                helper.responseData.fgResponse = responseInfo;
            } else if ("502".equals(responseInfo.getApi_code())) {
                helper.responseData.fgResponse = null;
            } else {
                // 其他情况也回调
                helper.responseData.fgResponse = null;
            }
        } catch (Exception e) {
            // 防止JsonSyntaxException这种异常
            HttpHelper.getInstance(helper.application).handleParseError(callMessage, content);
            helper.responseData.fgResponse = null;
        }
        EventBus.getDefault().post(helper.responseData);
    }
}
