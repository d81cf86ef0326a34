package com.bratetix.commonapp.module.user.friend;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

/**
 * Bridges the HTTP callback to the loader; a failure reports null so listeners can tell it apart
 * from a parsed result.
 */
class FriendListRequestCallback extends SimpleCallback {

    final FriendListLoader callback;

    FriendListRequestCallback(FriendListLoader loader) {
        this.callback=loader;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable e) {
        callback.notifyListsChanged(null);
    }

    @Override
    public void onResult(CallMessage msg, String json) {
        // Parsing runs on the callback's thread before notifying.
        callback.notifyListsChanged(callback.parseList(msg, json));
    }
}
