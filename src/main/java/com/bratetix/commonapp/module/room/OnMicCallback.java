/*
 * Decides, after RoomRequester.enterRoomOnMic, whether to open the user page or the room. It sets
 * roomEmptyData.isEmpty from the reply, then calls openRoomOrUserPage, which starts one of the two
 * stored intents.
 */
package com.bratetix.commonapp.module.room;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.json.JSONObject;

class OnMicCallback extends HttpListener {

    final RoomRequester owner;

    OnMicCallback(RoomRequester roomRequester) {
        this.owner = roomRequester;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        // 网络异常
        owner.roomEmptyData.isEmpty = false;
        owner.openRoomOrUserPage();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            JSONObject jsonObject = new JSONObject(result);

            // Only the string "1" marks the room empty. "0", a missing field, any other value, a
            // parse error and a network failure all open the room.
            String empty = jsonObject.optString("empty");
            if ("0".equals(empty)) {
                owner.roomEmptyData.isEmpty = false;
            } else if ("1".equals(empty)) {
                owner.roomEmptyData.isEmpty = true;
            } else {
                owner.roomEmptyData.isEmpty = false;
            }
        } catch (Exception e) {
            owner.roomEmptyData.isEmpty = false;
        }
        owner.openRoomOrUserPage();
    }
}
