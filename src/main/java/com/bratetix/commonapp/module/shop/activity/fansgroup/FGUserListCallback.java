/*
 * Handles the fan-list HTTP reply for FGInfoHelper. The response data goes into the helper's
 * shared FGUserListData only when the api code is "200", and the list is set to null for any other
 * code, a parse error or a failed call. The holder is posted after failure and success alike, so a
 * null list tells subscribers that no list arrived.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.fgusers.FGUserListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class FGUserListCallback extends SimpleCallback {
    final FGInfoHelper helper;

    FGUserListCallback(FGInfoHelper fgInfoHelper) {
        this.helper = fgInfoHelper;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        // queryFanList creates userListData before sending, so it is non-null here.
        helper.userListData.list = null;
        EventBus.getDefault().post(helper.userListData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String content) {
        super.onSuccess(callMessage, content);
        try {
            FGUserListResponse responseInfo = new Gson().fromJson(content, FGUserListResponse.class);
            if ("200".equals(responseInfo.getApi_code())) {
                helper.userListData.list = responseInfo.data;
            } else {
                // 其他情况也回调
                helper.userListData.list = null;
            }
        } catch (Exception e) {
            // 防止JsonSyntaxException这种异常
            HttpHelper.getInstance(helper.application).handleParseError(callMessage, content);
            helper.userListData.list = null;
        }
        EventBus.getDefault().post(helper.userListData);
    }
}
