/*
 * Turns the server's edit list of the user's own skills into one ordered list of SkillEditItem
 * entries and publishes it by setting helper.skillTypes.skills and posting helper.skillTypes
 * through EventBus. Each path (network failure, a code other than "200", no skill types, a parse
 * exception, or success) ends with that post. Subscribers therefore get a reply, with skills set
 * to null on every path except success.
 */
package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.skill.MySkillEditListResponse;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

class MySkillEditListCallback extends SimpleCallback {
    final SkillHelper helper;

    MySkillEditListCallback(SkillHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        helper.activity.showNetException();
        helper.skillTypes.skills = null;
        EventBus.getDefault().post(helper.skillTypes);
    }

    @Override
    public void onSuccess(CallMessage call, String json) {
        try {
            Gson gson = new Gson();
            MySkillEditListResponse mySkillListResponse = gson.fromJson(json, MySkillEditListResponse.class);
            // Only the exact string "200" counts as success; a null code fails the equals check
            // and takes the error branch.
            if ("200".equals(mySkillListResponse.getApi_code())) {
                // With no skill types, no list is built and skills stays null, so subscribers see
                // the same result as an error.
                if (ListUtil.isEmptyOrNull(mySkillListResponse.skill_type)) {
                    helper.skillTypes.skills = null;
                    EventBus.getDefault().post(helper.skillTypes);
                    return;
                }
                ArrayList<SkillEditItem> list = new ArrayList<>();
                // When nothing is approved, one placeholder marked isEmpty keeps the first slot.
                // For example, an empty pass_arr and two unpass_arr items give a list of three:
                // the placeholder, then the two items.
                if (ListUtil.isEmptyOrNull(mySkillListResponse.pass_arr)) {
                    SkillEditItem item = new SkillEditItem();
                    item.isEmpty = true;
                    item.pass = "1";//空着也当做审核通过的
                    list.add(item);
                } else {
                    for (SkillEditItem skill : mySkillListResponse.pass_arr) {
                        skill.isEmpty = false;
                        skill.pass = "1";
                        list.add(skill);
                    }
                }
                // Unapproved items go after the approved ones and keep the pass value the server
                // sent; only isEmpty is reset.
                if (!ListUtil.isEmptyOrNull(mySkillListResponse.unpass_arr)) {
                    for (SkillEditItem skill : mySkillListResponse.unpass_arr) {
                        skill.isEmpty = false;
                        list.add(skill);
                    }
                }

                helper.skillTypes.skills = list;
                EventBus.getDefault().post(helper.skillTypes);
            } else {
                helper.activity.showApiError(mySkillListResponse.getApi_msg());
                helper.skillTypes.skills = null;
                EventBus.getDefault().post(helper.skillTypes);
            }
        } catch (Exception e) {
            // The raw json is handed to HttpHelper for parse-error handling; skills is then
            // cleared so subscribers still get a reply.
            HttpHelper.getInstance(helper.app).onParseError(call, json);
            helper.skillTypes.skills = null;
            EventBus.getDefault().post(helper.skillTypes);
        }
    }
}
