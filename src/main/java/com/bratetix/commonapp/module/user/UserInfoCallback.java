/*
 * Handles the reply that loads user info for the owner. On api_code "200" the User goes to
 * owner.applyUserInfo with false. Any other code marks the cached UserCache entry invalid, saves
 * it, and starts the activity registered as ACCOUNTVERIFYACTIVITY from the top of the activity
 * stack. A failed call or a reply that can't be parsed adds one to owner.retryCount and calls
 * owner.loadUsers() again; a readable reply sets the count back to 0.
 */
package com.bratetix.commonapp.module.user;

import android.app.Activity;

import com.google.gson.Gson;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class UserInfoCallback extends SimpleCallback {
    final UserRequestManager owner;

    UserInfoCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        owner.retryCount++;
        owner.loadUsers();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson g = new Gson();
            User user = g.fromJson(result, User.class);
            if (user.getApi_code().equals("200")) {
                owner.applyUserInfo(user, false);

            } else {
                UserCache cache = UserCache.getInstance().getCache();
                // The cache is changed and saved before the verify screen opens, so the invalid
                // flag is stored first.
                cache.isValied = false;
                UserCache.getInstance().saveCache(cache);
                Activity currentActivity = App.getApp().getActivityStack().peek();
                ActivityRouter.getActivity("ACCOUNTVERIFYACTIVITY").start(currentActivity, null);
            }
            // Reset on both readable outcomes, because the server did answer.
            owner.retryCount = 0;
        } catch (Exception e) {
            owner.retryCount++;
            owner.loadUsers();
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);
        }
    }
}
