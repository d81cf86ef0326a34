/*
 * Network callback that parses the response into a RoomUser list and hands it to the owning
 * loader's dispatchListData, which posts it to that loader's data object. Both a transport failure
 * and a parse failure deliver null. Subscribers therefore get an event either way, and a null list
 * means no data.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUserList;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class RoomUserListCallback extends SimpleCallback {

    final RoomUserListLoader owner;

    RoomUserListCallback(RoomUserListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        owner.dispatchListData(null);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String des) {
        try {
            Gson gson = new Gson();
            RoomUserList roomuserList = gson.fromJson(des, RoomUserList.class);
            ArrayList<RoomUser> list = roomuserList.getData();
            owner.dispatchListData(list);
        } catch (Exception e) {
            owner.dispatchListData(null);
            HttpHelper.getInstance(owner.application).onParseError(callMessage, des);
        }
    }
}
