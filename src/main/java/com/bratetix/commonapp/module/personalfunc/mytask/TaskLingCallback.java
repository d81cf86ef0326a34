/*
 * Handles the reply to a task claim sent by MyTaskActivity.lingExp. A "200" code shows the message
 * and reloads the list through queryTask. Any other code shows the error message, and an
 * unreadable reply shows a JSON error.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

class TaskLingCallback extends CallBack {
    final MyTaskActivity activity;

    TaskLingCallback(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.showNetException();
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String info) {
        try {
            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(info, ResponseResult.class);
            String code = response.getApi_code();
            // A null response or a null code throws here, and the catch treats it as a JSON error.
            if (code.equals("200")) {
                activity.showApiSuccess(response.getApi_msg());
                activity.queryTask();
            } else {
                activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonError();
        }
        activity.dismissProgress();
    }

}
