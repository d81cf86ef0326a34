package com.bratetix.commonapp.module.personal;

import lib.okhttp.simple.CallMessage;

/**
 * Bridges the HTTP result back to PersonalFunctionManager.
 */
class PersonalFunctionCallback extends lib.okhttp.simple.HttpListener {

    private final PersonalFunctionManager manager;

    private static volatile boolean retried;

    PersonalFunctionCallback(PersonalFunctionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A failed request starts loadFunctions again once; further failures wait for a success
        // before another retry is allowed.
        if (!retried) {
            retried = true;
            manager.loadFunctions();
        }
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        retried = false;
        manager.parseFunctionList(callMessage, s);
    }
}
