/*
 * Handles a reply that refreshes user info. On api_code "200" the User goes to owner.applyUserInfo
 * with true. A failed call, any other code or a reply that can't be parsed clears
 * owner.recommender and shows the matching network, API or JSON error; only the parse failure is
 * logged.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class UserRefreshCallback extends SimpleCallback {
    final UserRequestManager owner;

    UserRefreshCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        owner.recommender = null;
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson g = new Gson();
            User user = g.fromJson(result, User.class);
            if (user.getApi_code().equals("200")) {
                // recommender is not touched on this path, and the flag passed is true where
                // UserInfoCallback passes false.
                owner.applyUserInfo(user, true);

            } else {
                owner.recommender = null;
                owner.activity.showApiError(user.getApi_msg());
            }
        } catch (Exception e) {
            owner.recommender = null;

            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);
        }
    }
}
