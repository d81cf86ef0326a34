/*
 * Hands the user-list HTTP response to AmapGetLocationActivity. A success is parsed with parseJson
 * and passed to setUserList, and a failure passes null, so setUserList must accept null as the
 * no-data case.
 */
package com.bratetix.commonapp.module.search.activity;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class UserListCallback extends SimpleCallback {
    final AmapGetLocationActivity activity;

    UserListCallback(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
        activity.setUserList(activity.parseJson(message, response));
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        activity.setUserList(null);
    }
}
