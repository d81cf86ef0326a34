/*
 * Sends text from the room edit bar as typed messages: three typed-gift kinds and the world
 * message. Each handler calls its base handler and then forwards the same payload to RoomService
 * when its service is running and to the activity's roomConnectHelper when it is set. The two
 * checks are separate, so a message can go out on both, one, or neither.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

class RoomEditViewListener extends RoomEditView.EditListener {

    final AudioPushActivity pushActivity;

    RoomEditViewListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onSendTypedGift3(String message) {
        super.onSendTypedGift3(message);
        if (RoomService.isServiceRunning()) {
            // The arguments go in this order: room owner id and nickname, sender id and nickname,
            // the text, the show id and the room number.
            RoomService.getInstance().sendTypedGift3(pushActivity.mRoomInfo.userid, pushActivity.mRoomInfo.nickname, pushActivity.mUserInfo.userid, pushActivity.mUserInfo.nickname, message, pushActivity.mRoomInfo.showid, pushActivity.mRoomNumber);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendTypedGift3(pushActivity.mRoomInfo.userid, pushActivity.mRoomInfo.nickname, pushActivity.mUserInfo.userid, pushActivity.mUserInfo.nickname, message, pushActivity.mRoomInfo.showid, pushActivity.mRoomNumber);
        }
    }

    @Override
    public void onSendTypedGift65(String message) {
        // The type 65 sends use the same argument order as type 3; only the send method differs.
        super.onSendTypedGift65(message);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTypedGift65(pushActivity.mRoomInfo.userid, pushActivity.mRoomInfo.nickname, pushActivity.mUserInfo.userid, pushActivity.mUserInfo.nickname, message, pushActivity.mRoomInfo.showid, pushActivity.mRoomNumber);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendTypedGift65(pushActivity.mRoomInfo.userid, pushActivity.mRoomInfo.nickname, pushActivity.mUserInfo.userid, pushActivity.mUserInfo.nickname, message, pushActivity.mRoomInfo.showid, pushActivity.mRoomNumber);
        }
    }

    @Override
    public void onSendWorldMessage(String message) {
        super.onSendWorldMessage(message);
        if (RoomService.isServiceRunning()) {
            // World messages carry only the text, with no room or user fields.
            RoomService.getInstance().sendWorldMessage(message);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendWorldMessage(message);
        }
    }

    @Override
    public void onSendTypedGift90(String message) {
        // The type 90 sends use the same order again, so a new typed-gift kind would follow this
        // pattern.
        super.onSendTypedGift90(message);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTypedGift90(pushActivity.mRoomInfo.userid, pushActivity.mRoomInfo.nickname, pushActivity.mUserInfo.userid, pushActivity.mUserInfo.nickname, message, pushActivity.mRoomInfo.showid, pushActivity.mRoomNumber);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendTypedGift90(pushActivity.mRoomInfo.userid, pushActivity.mRoomInfo.nickname, pushActivity.mUserInfo.userid, pushActivity.mUserInfo.nickname, message, pushActivity.mRoomInfo.showid, pushActivity.mRoomNumber);
        }
    }
}
