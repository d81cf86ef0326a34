/*
 * Turns the reply to CommentsManager.loadComments into a result event. Every outcome goes through
 * notifyCommentList: the parsed data list on api code "200", and null on network failure, any
 * other code or a parse error, so a null list is how subscribers tell that a load failed. Unlike
 * the other comment callbacks, nothing is shown to the user here.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.dynamic.CommentListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

class CommentListCallback extends CallBack {
    final CommentsManager manager;

    CommentListCallback(CommentsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage message, Throwable tr) {
        manager.notifyCommentList(null);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            CommentListResponse response = new Gson().fromJson(result, CommentListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<CommentItem> list = response.data;
                manager.notifyCommentList(list);
            } else {
                manager.notifyCommentList(null);
            }
        } catch (Exception e) {
            manager.notifyCommentList(null);
            HttpHelper.getInstance(manager.application).handleParseError(message, result);
        }
        // Runs after each onSuccess outcome, parse errors included, and posts the shared
        // resultData with whatever list it now holds.
        EventBus.getDefault().post(manager.resultData);
    }
}
