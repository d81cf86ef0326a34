/*
 * Loads the detail of one dynamic and hands it to the repository through
 * DynamicRepository.updateDynamicDetailStatic. Each path calls it once: with the parsed
 * DynamicItem on code "200", and with null on a non-200 code, a parse error or a network failure.
 * The repository therefore hears back on every outcome, and each error path also shows its own
 * message view.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.JsonErrorReporter;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class DynamicDetailCallback extends SimpleCallback {
    final DynamicRepository presenter;

    DynamicDetailCallback(DynamicRepository presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // null goes to the repository before the error view is shown, which is the same order the
        // other error paths use.
        DynamicRepository.updateDynamicDetailStatic(presenter, null);
        presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            Gson gson = new Gson();
            DynamicItem result = gson.fromJson(json, DynamicItem.class);
            if (result.getApi_code().equals("200")) {
                DynamicRepository.updateDynamicDetailStatic(presenter, result);
            } else {
                DynamicRepository.updateDynamicDetailStatic(presenter, null);
                presenter.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            DynamicRepository.updateDynamicDetailStatic(presenter, null);
            presenter.activity.showJsonError();
            JsonErrorReporter.getInstance(presenter.application).report(callMessage, json);
        }
    }
}
