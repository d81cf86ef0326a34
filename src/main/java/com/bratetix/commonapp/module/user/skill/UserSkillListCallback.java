/*
 * Parses a user's skill list response into the caller-supplied UserSkillListData and posts that
 * same object through EventBus. Each outcome, whether failure, a code other than "200", a parse
 * error or success, leads to that post. data.list holds the server's list only when the code is
 * "200" and the list is non-empty; otherwise it is null.
 */
package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillListData;
import com.bratetix.commonapp.pojo.user.skill.UserSkillListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

class UserSkillListCallback extends SimpleCallback {
    final SkillHelper helper;
    /**
     * Carries the request's skilltype and userid. Subscribers such as UserSkillDetailActivity
     * match on these, so the same instance is filled and posted as the reply.
     */
    final UserSkillListData data;

    UserSkillListCallback(SkillHelper helper, UserSkillListData data) {
        this.helper = helper;
        this.data = data;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        data.list = null;
        EventBus.getDefault().post(data);
    }

    @Override
    public void onSuccess(CallMessage call, String json) {
        super.onSuccess(call, json);
        try {
            Gson gson = new Gson();
            UserSkillListResponse userSkillListResponse = gson.fromJson(json, UserSkillListResponse.class);
            if ("200".equals(userSkillListResponse.getApi_code())) {

                // An empty server list is stored as null, so subscribers need only a single null
                // or empty check.
                if (!ListUtil.isEmptyOrNull(userSkillListResponse.data)) {
                    data.list = userSkillListResponse.data;
                } else {
                    data.list = null;
                }
            } else {
                helper.activity.showApiError(userSkillListResponse.getApi_msg());
                data.list = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(helper.app).onParseError(call, json);
            data.list = null;
        }
        // Posting after the try block sends exactly one event for each outcome inside onSuccess,
        // including parse errors.
        EventBus.getDefault().post(data);
    }
}
