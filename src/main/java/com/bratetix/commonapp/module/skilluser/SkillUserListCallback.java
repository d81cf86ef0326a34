/*
 * HTTP callback for one list request: on success it parses the body through the requester and
 * dispatches the list; on failure it dispatches null, so subscribers still get a reply.
 */
package com.bratetix.commonapp.module.skilluser;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class SkillUserListCallback extends SimpleCallback {
    final SkillUserListRequester requester;

    SkillUserListCallback(SkillUserListRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        requester.dispatchList(null);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        requester.dispatchList(requester.parseList(message, result));
    }
}
