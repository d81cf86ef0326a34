package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.skill.SKillCommentListResponse;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the shared commentList on the helper and posts it on EventBus whether the request succeeds
 * or not; subscribers read a null list as a failed load.
 */
class SkillCommentListCallback extends CallBack {

    final SkillHelper helper;

    SkillCommentListCallback(SkillHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        helper.commentList.list = null;
        EventBus.getDefault().post(helper.commentList);
    }

    @Override
    public void onSuccess(CallMessage message, String info) {
        try {
            SKillCommentListResponse response = new Gson().fromJson(info, SKillCommentListResponse.class);
            // Unlike AllSkillListCallback, a null api_code throws here and lands in the catch,
            // which also logs the raw response.
            if (response.getApi_code().equals("200")) {
                ArrayList<SkillCommentItem> list = response.data;
                helper.commentList.list = list;
            } else {
                helper.commentList.list = null;
            }
        } catch (Exception e) {
            helper.commentList.list = null;
            HttpHelper.getInstance(helper.app).logError(message, info);
        }

        EventBus.getDefault().post(helper.commentList);
    }
}
