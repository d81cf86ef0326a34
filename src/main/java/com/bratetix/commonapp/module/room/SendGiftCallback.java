/*
 * Handles the asynchronous reply to RoomRequester.sendGift. Both the network-failure and success
 * callbacks end by posting giftSendResult, whose success field says whether the gift went through.
 * On a "200" code it shows the API message, writes the returned balance into the user cache, posts
 * notifyUserData and records the returned gift id. Other codes, parse errors and network failures
 * set success false.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.gift.SendGiftHttpResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class SendGiftCallback extends HttpListener {

    final RoomRequester owner;

    SendGiftCallback(RoomRequester roomRequester) {
        this.owner = roomRequester;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        owner.activity.showNetException();
        // sendGift creates giftSendResult before sending, so it is not null-checked here.
        owner.giftSendResult.success = false;
        EventBus.getDefault().post(owner.giftSendResult);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson gson = new Gson();
            SendGiftHttpResponse response = gson.fromJson(result, SendGiftHttpResponse.class);
            if (response.getApi_code().equals("200")) {
                owner.activity.showApiSuccess(response.getApi_msg());
                if (owner.notifyUserData == null) {
                    owner.notifyUserData = new NotifyUserData();
                }

                UserCache userCache = UserCache.getInstance().getCache();
                userCache.balance = response.balance;
                owner.notifyUserData.userCache = userCache;
                EventBus.getDefault().post(owner.notifyUserData);
                // giftid is written only on success. After a failed send, the shared object keeps
                // the id from the last successful one.
                owner.giftSendResult.success = true;
                owner.giftSendResult.giftid = response.giftid;
            } else {
                owner.activity.showApiError(response.getApi_msg());
                owner.giftSendResult.success = false;
            }
        } catch (Exception e) {
            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).onJsonError(callMessage, result);

            owner.giftSendResult.success = false;
        }
        EventBus.getDefault().post(owner.giftSendResult);

    }
}
