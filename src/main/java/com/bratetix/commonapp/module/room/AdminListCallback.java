/*
 * Handles the guard-list reply requested by RoomRequester.loadGuardList. On an api_code of "200"
 * it stores the parsed list in the requester's shared AdminListData and posts that object on the
 * EventBus. It then refills, in place, the guardIds list that the caller passed in, adding each
 * entry's guard id. Network failures and any exception are ignored.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.room.Admin;
import com.bratetix.commonapp.pojo.room.AdminListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class AdminListCallback extends HttpListener {

    final RoomRequester owner;

    AdminListCallback(RoomRequester roomRequester) {
        this.owner = roomRequester;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            AdminListResponse response = gson.fromJson(result, AdminListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<Admin> datas = response.data;
                owner.adminList.admins = datas;
                EventBus.getDefault().post(owner.adminList);
                if (owner.guardIds != null) {
                    owner.guardIds.clear();
                    // The list was already cleared above, so an empty or null reply leaves
                    // guardIds empty rather than holding ids from an earlier call.
                    if (datas == null || datas.size() == 0) {
                        return;
                    }
                    for (Admin admin : datas) {
                        owner.guardIds.add(admin.guard.id);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {

    }
}
