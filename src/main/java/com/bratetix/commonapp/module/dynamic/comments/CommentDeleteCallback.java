/*
 * Handles the reply to a delete-comment request from CommentsManager.deleteComment, using the
 * notifyData and deleteOk objects that call prepared on the shared manager. Only api code "200"
 * counts as success: it posts notifyData with a comment change of -1 and then deleteOk on the
 * default EventBus. Other codes, network failures and parse errors are shown through the manager's
 * activity.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

class CommentDeleteCallback extends CallBack {
    final CommentsManager manager;

    CommentDeleteCallback(CommentsManager manager) {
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
                manager.notifyData.like_num = 0;
                // A negative change, so listeners subtract one comment from the dynamic named in
                // notifyData.dynamicId.
                manager.notifyData.comment_num = -1;
                EventBus.getDefault().post(manager.notifyData);
                EventBus.getDefault().post(manager.deleteOk);
            } else {
                manager.activity.showApiError(rs.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).handleParseError(message, result);
        }
    }
}
