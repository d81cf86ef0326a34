/*
 * Loads another user's User record into owner.otherUserData.user and posts that shared object on
 * EventBus after each reply or failure. The user is kept only when api_code is "200" and nickname
 * is neither null nor empty. Any other code, an empty nickname, a failed call or a reply that
 * can't be parsed leaves the field null; only the parse case is logged.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

class UserDataCallback extends SimpleCallback {
    final UserRequestManager owner;

    UserDataCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        owner.otherUserData.user = null;
        EventBus.getDefault().post(owner.otherUserData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson g = new Gson();
            User user = g.fromJson(result, User.class);
            if (user.getApi_code().equals("200")) {
                // A "200" reply without a nickname is handled like a failure.
                if (!StringUtil.isEmptyOrNull(user.nickname)) {
                    owner.otherUserData.user = user;
                } else {
                    owner.otherUserData.user = null;
                }
            } else {
                owner.otherUserData.user = null;
            }
        } catch (Exception e) {
            owner.otherUserData.user = null;
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);//无网络或服务器数据错误写log
        }
        EventBus.getDefault().post(owner.otherUserData);
    }
}
