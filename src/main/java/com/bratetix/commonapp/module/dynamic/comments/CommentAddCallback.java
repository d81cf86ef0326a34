/*
 * Handles the server reply to an add-comment request started by CommentsManager.addComment,
 * reading the manager's shared activity, notifyData and addCommentOk fields that the call filled
 * in beforehand. Api code "200" posts a count change and then a success event on the default
 * EventBus; any other code shows the server's message, and network or parse failures use the
 * activity's generic notices.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.CommentListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

class CommentAddCallback extends CallBack {
    final CommentsManager manager;

    CommentAddCallback(CommentsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage message, Throwable tr) {
        manager.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            CommentListResponse response = new Gson().fromJson(result, CommentListResponse.class);
            if (response.getApi_code().equals("200")) {
                // Counts are sent as changes: no change to likes and one comment added, for the
                // dynamicId that addComment stored.
                manager.notifyData.like_num = 0;
                manager.notifyData.comment_num = 1;
                EventBus.getDefault().post(manager.notifyData);
                EventBus.getDefault().post(manager.addCommentOk);
            } else {
                manager.activity.showApiError(response.getApi_msg());
            }

        } catch (Exception e) {
            // Any exception in parsing or posting ends here, including a null response when Gson
            // reads an empty body; the raw result is also passed on for parse-error handling.
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).handleParseError(message, result);
        }
    }
}
