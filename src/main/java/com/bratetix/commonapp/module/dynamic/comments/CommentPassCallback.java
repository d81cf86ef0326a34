/*
 * Reports the outcome of CommentsManager.passComment to the user and does nothing else: no events
 * are posted and no manager state changes. Api code "200" shows the server's message as a success,
 * any other code shows it as an error, and network or parse failures use the activity's generic
 * notices.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

class CommentPassCallback extends CallBack {
    final CommentsManager manager;

    CommentPassCallback(CommentsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage message, Throwable tr) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            ResponseResult rs = new Gson().fromJson(result, ResponseResult.class);
            if (rs.getApi_code().equals("200")) {
                manager.activity.showApiSuccess(rs.getApi_msg());
            } else {
                manager.activity.showApiError(rs.getApi_msg());
            }
        } catch (Exception e) {
            // Parse errors also pass the call and its raw body to the shared HTTP helper.
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).handleParseError(message, result);
        }
    }
}
