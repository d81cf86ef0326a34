/*
 * Turns the reply to the all-skill-types request into an EventBus event. Gson parses the JSON
 * body, and the helper's shared allSkillTypes object gets the data list when the api code is "200"
 * and null otherwise; then that object is posted. Every outcome, including transport failure and
 * parse errors, posts this same object.
 */
package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.skill.AllSkillListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class AllSkillListCallback extends CallBack {

    final SkillHelper helper;

    AllSkillListCallback(SkillHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable exception) {
        super.onFailure(message, exception);
        // Relies on loadAllSkillTypes having created allSkillTypes before the request was sent.
        helper.allSkillTypes.list = null;
        EventBus.getDefault().post(helper.allSkillTypes);
    }

    @Override
    public void onSuccess(CallMessage message, String info) {

        try {
            AllSkillListResponse response = new Gson().fromJson(info, AllSkillListResponse.class);
            if ("200".equals(response.getApi_code())) {
                helper.allSkillTypes.list = response.data;
                EventBus.getDefault().post(helper.allSkillTypes);
            } else {
                helper.allSkillTypes.list = null;
                EventBus.getDefault().post(helper.allSkillTypes);
            }
        } catch (Exception e) {
            // Logs the message and raw body, then posts with a null list like the other failure
            // paths.
            HttpHelper.getInstance(helper.app).logError(message, info);
            helper.allSkillTypes.list = null;
            EventBus.getDefault().post(helper.allSkillTypes);
        }
    }
}
