/*
 * Handles the reply to a follow request for one user id. A failed call shows the network error. A
 * reply whose api_code is "200" posts a FollowUserData with isfollow "1" for that user on EventBus
 * and then calls owner.loadUsers(). Any other code shows the server's api_msg as an error, and a
 * reply Gson can't read shows a JSON error and is written to the error log.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class FollowCallback extends SimpleCallback {
    final UserRequestManager owner;
    final String userId;

    FollowCallback(UserRequestManager owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson g = new Gson();
            ResponseResult re = g.fromJson(result, ResponseResult.class);
            // An empty body makes Gson return null and a missing api_code gives null; either
            // throws here and ends in the JSON error path.
            boolean success = re.getApi_code().equals("200");
            if (success) {
                FollowUserData followUserData = new FollowUserData();
                followUserData.isfollow = "1";
                followUserData.userid = userId;
                EventBus.getDefault().post(followUserData);
                owner.loadUsers();
            } else {
                owner.activity.showApiError(re.getApi_msg());
            }
        } catch (Exception e) {

            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);
        }
    }
}
