/*
 * Relays the outcome of a visit-log HTTP request to its owning loader. A failure dispatches null;
 * a success parses the body into anchor items and dispatches those.
 */
package com.bratetix.commonapp.list;

import com.bratetix.commonapp.pojo.user.AnchorResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class AnchorListCallback extends HttpCallback {
    final UserListLoader owner;

    AnchorListCallback(UserListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.dispatchAnchorList(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String info) {
        // The parse returns null for a non-200 code or an unreadable body, so listeners see those
        // cases as they see a failure.
        ArrayList<AnchorResponse> list = owner.parseAnchorList(callMessage, info);
        owner.dispatchAnchorList(list);
    }
}
