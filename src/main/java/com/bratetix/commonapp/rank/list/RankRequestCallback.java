/*
 * Forwards a ranking request's outcome to its RankListHelper: a failure passes null to
 * applyResult, while a success first goes through parseResult and passes the parsed value on.
 */
package com.bratetix.commonapp.rank.list;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class RankRequestCallback extends SimpleCallback {

    final RankListHelper owner;

    RankRequestCallback(RankListHelper rankListHelper) {

        super();
        owner = rankListHelper;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {

        owner.applyResult(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {

        owner.applyResult(owner.parseResult(callMessage, result));
    }
}
