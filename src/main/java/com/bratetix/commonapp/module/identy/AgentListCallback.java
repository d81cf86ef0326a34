/*
 * Handles the agent-list HTTP reply for AgentChooseActivity. A "200" result replaces the
 * activity's mUsers and mTempUsers with the returned agents. Success, failure and parse errors all
 * end the same way: the progress dialog is dismissed and activity.agentListData is posted on the
 * default EventBus so subscribers refresh.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.Agent;
import com.bratetix.commonapp.pojo.iden.AgentListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class AgentListCallback extends HttpCallback {
    final AgentChooseActivity activity;

    AgentListCallback(AgentChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.dismissProgress();
        EventBus.getDefault().post(activity.agentListData);
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            AgentListResponse agentListResponse = gson.fromJson(response, AgentListResponse.class);
            // Any other result, or an exception while parsing, leaves both lists as they were, yet
            // the event is still posted.
            if (agentListResponse.result.equals("200")) {
                ArrayList<Agent> users = agentListResponse.content;
                activity.mUsers.clear();
                activity.mTempUsers.clear();
                activity.clearItemListener();
                // A null or empty content list leaves both lists cleared, so subscribers see no
                // agents.
                if (users != null && users.size() != 0) {
                    activity.mUsers.addAll(users);
                    activity.mTempUsers.addAll(activity.mUsers);
                }
            }
        } catch (Exception e) {
        }
        activity.dismissProgress();
        EventBus.getDefault().post(activity.agentListData);
    }

}
