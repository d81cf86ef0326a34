/*
 * Ignores both results of a RoomRequester call: the two overrides are empty and do not call the
 * superclass, so neither outcome has a visible effect.
 */
package com.bratetix.commonapp.module.room;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class EmptyCallback extends SimpleCallback {
    final RoomRequester host;

    EmptyCallback(RoomRequester host) {
        this.host = host;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
    }

    @Override
    public void onSuccess(CallMessage message, String response) {
    }
}
