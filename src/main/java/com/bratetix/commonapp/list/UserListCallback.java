/*
 * Relays the outcome of a user-list HTTP request to its owning loader. A failure dispatches null;
 * a success parses the body into User items and dispatches those.
 */
package com.bratetix.commonapp.list;

import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UserListCallback extends HttpCallback {
    final UserListLoader owner;

    UserListCallback(UserListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.dispatchUserList(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String info) {
        // A non-200 code or a parse error also gives null here, so listeners cannot tell it apart
        // from a failure.
        ArrayList<User> list = owner.parseUserList(callMessage, info);
        owner.dispatchUserList(list);
    }
}
