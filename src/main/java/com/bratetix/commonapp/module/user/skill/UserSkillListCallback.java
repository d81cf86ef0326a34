package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.skill.UserSkillListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

class UserSkillListCallback extends SimpleCallback {
    final SkillHelper helper;

    UserSkillListCallback(SkillHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        helper.userSkillList.list = null;
        EventBus.getDefault().post(helper.userSkillList);
    }

    @Override
    public void onSuccess(CallMessage call, String json) {
        // The list is posted once after the try, so failure, an API error, a parse error and an
        // empty list all reach subscribers with list = null.
        super.onSuccess(call, json);
        try {
            Gson gson = new Gson();
            UserSkillListResponse userSkillListResponse = gson.fromJson(json, UserSkillListResponse.class);
            if ("200".equals(userSkillListResponse.getApi_code())) {

                // An empty server list is stored as null, so subscribers only need to check one
                // state, "nothing found".
                if (!ListUtil.isEmptyOrNull(userSkillListResponse.data)) {
                    helper.userSkillList.list = userSkillListResponse.data;
                } else {
                    helper.userSkillList.list = null;
                }
            } else {
                helper.activity.showApiError(userSkillListResponse.getApi_msg());
                helper.userSkillList.list = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(helper.app).onParseError(call, json);
            helper.userSkillList.list = null;
        }
        EventBus.getDefault().post(helper.userSkillList);
    }
}
