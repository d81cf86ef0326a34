/*
 * Parses the comment-list reply with Gson and stores the list, or null, in the
 * SkillCommentListData object that SkillHelper.loadCommentList made and stamped for this request.
 * Each request carries its own object, so a late reply writes only into its own object and not
 * into a newer query's result.
 */
package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.SkillCommentListData;
import com.bratetix.commonapp.pojo.user.skill.SKillCommentListResponse;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the commentList made for its request and posts it on EventBus whether the request succeeds
 * or not; subscribers read a null list as a failed load.
 */
class SkillCommentListCallback extends CallBack {

    final SkillHelper helper;
    final SkillCommentListData commentList;

    SkillCommentListCallback(SkillHelper helper, SkillCommentListData commentList) {
        this.helper = helper;
        this.commentList = commentList;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        // Transport failures are not logged here, unlike parse failures below.
        commentList.list = null;
        EventBus.getDefault().post(commentList);
    }

    @Override
    public void onSuccess(CallMessage message, String info) {
        try {
            SKillCommentListResponse response = new Gson().fromJson(info, SKillCommentListResponse.class);
            // Any api code other than "200" is treated as a failed load.
            if (response.getApi_code().equals("200")) {
                ArrayList<SkillCommentItem> list = response.data;
                commentList.list = list;
            } else {
                commentList.list = null;
            }
        } catch (Exception e) {
            commentList.list = null;
            HttpHelper.getInstance(helper.app).logError(message, info);
        }

        // Posted once per reply, after whichever branch set the list.
        EventBus.getDefault().post(commentList);
    }
}
