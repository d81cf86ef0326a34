package com.bratetix.commonapp.module.personal;

import lib.okhttp.simple.CallMessage;

/**
 * Bridges the HTTP result back to PersonalFunctionManager.
 */
class PersonalFunctionCallback extends lib.okhttp.simple.HttpListener {

    private final PersonalFunctionManager manager;

    PersonalFunctionCallback(PersonalFunctionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // A failed request starts loadFunctions again straight away, with no limit or delay, so it
        // keeps retrying while the request fails.
        manager.loadFunctions();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        manager.parseFunctionList(callMessage, s);
    }
}
