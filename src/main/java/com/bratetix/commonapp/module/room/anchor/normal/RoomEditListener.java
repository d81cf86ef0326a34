/*
 * Sends the edit box's typed messages to the server. The three typed-gift handlers (3, 65 and 90)
 * pass the same arguments: the room owner's userid and nickname from mRoomInfo, the current user's
 * userid and nickname from mUserInfo, the message, the show id and the room number. World messages
 * send only the text. Each send goes through RoomService when it is running and through
 * roomConnectHelper when it is non-null, so both fire when both are available.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

class RoomEditListener extends RoomEditView.EditListener {

    final FullScreenPushActivity activity;

    RoomEditListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    /**
     * mRoomInfo and mUserInfo must be set whenever a channel is available, because their fields
     * are read for each send.
     */
    @Override
    public void onSendGift3Message(String msg) {
        super.onSendGift3Message(msg);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTypedGift3(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, msg, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTypedGift3(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, msg, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }

    @Override
    public void onSendGift65Message(String msg) {
        super.onSendGift65Message(msg);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTypedGift65(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, msg, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTypedGift65(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, msg, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }

    /**
     * Unlike the gift handlers, this send carries no room or user fields, so it does not depend on
     * mRoomInfo or mUserInfo.
     */
    @Override
    public void onSendWorldMessage(String msg) {
        super.onSendWorldMessage(msg);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendWorldMessage(msg);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendWorldMessage(msg);
        }
    }

    @Override
    public void onSendGift90Message(String msg) {
        super.onSendGift90Message(msg);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTypedGift90(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, msg, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTypedGift90(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, msg, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }
}
