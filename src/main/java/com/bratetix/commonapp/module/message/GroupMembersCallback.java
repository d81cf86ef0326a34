/*
 * Fills the shared groupMembersEvent on MessageHelper with the member list and total count from
 * the reply. It then works out whether the current user (selfId) is among the members and posts
 * the event. A non-"200" code or a parse error clears members and selfIn before the post.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonapp.pojo.message.GroupMembersResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.ListUtil;
import lib.util.StringUtil;

class GroupMembersCallback extends SimpleCallback {
    final MessageHelper manager;

    GroupMembersCallback(MessageHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        manager.groupMembersEvent.members = null;
        manager.groupMembersEvent.selfIn = false;
        EventBus.getDefault().post(manager.groupMembersEvent);
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        super.onResponse(call, info);
        try {
            GroupMembersResponse response = new Gson().fromJson(info, GroupMembersResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.groupMembersEvent.members = response.data;
                manager.groupMembersEvent.totalnum=response.totalnum;

                // selfIn is recomputed only when selfId is set; otherwise it keeps whatever value
                // the event held before. With selfId "u7" and members u3 and u7, selfIn becomes
                // true at the second item. An empty or null list sets it false.
                if (!StringUtil.isEmptyOrNull(manager.groupMembersEvent.selfId)) {
                    if (!ListUtil.isEmptyOrNull(manager.groupMembersEvent.members)) {
                        manager.groupMembersEvent.selfIn = false;
                        for (GroupMemberItem info2 : manager.groupMembersEvent.members) {
                            if (info2.member.id.equals(manager.groupMembersEvent.selfId)) {
                                manager.groupMembersEvent.selfIn = true;
                                break;
                            }
                        }
                    } else {
                        manager.groupMembersEvent.selfIn = false;
                    }
                }
            } else {
                manager.groupMembersEvent.members = null;
                manager.groupMembersEvent.selfIn = false;
            }
        } catch (Exception e) {
            manager.groupMembersEvent.members = null;
            manager.groupMembersEvent.selfIn = false;
            HttpHelper.getInstance(manager.context).handleParseError(call);
        }
        // Also posted on network failure; onFailure clears the fields first.
        EventBus.getDefault().post(manager.groupMembersEvent);
    }
}
