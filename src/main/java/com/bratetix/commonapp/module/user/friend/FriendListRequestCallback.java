/*
 * Relays an HTTP result to FriendListLoader. On success the loader parses the JSON and reports the
 * list; on failure it reports null. Either way, the caller's holder object is passed back.
 */
package com.bratetix.commonapp.module.user.friend;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class FriendListRequestCallback extends SimpleCallback {

    final FriendListLoader callback;
    final Object holder;

    FriendListRequestCallback(FriendListLoader loader, Object holder) {
        this.callback=loader;
        this.holder = holder;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable e) {
        callback.notifyListsChanged(null, holder);
    }

    @Override
    public void onResult(CallMessage msg, String json) {
        callback.notifyListsChanged(callback.parseList(msg, json), holder);
    }
}
