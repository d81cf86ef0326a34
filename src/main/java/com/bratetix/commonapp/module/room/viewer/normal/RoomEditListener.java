/*
 * Sends text typed in the room edit view as one of three typed gifts or as a world message. Each
 * send goes through RoomService's instance when the service runs and through roomConnectHelper
 * when it is non-null, so it may go out twice or not at all.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

class RoomEditListener extends RoomEditView.EditListener {
    final FullScreenPullActivity activity;

    RoomEditListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSendTyped3(String text) {
        super.onSendTyped3(text);
        if (RoomService.isServiceRunning()) {
            // The three typed gift sends share one argument order. The room info's userid and
            // nickname name the recipient, and the current user's userid and nickname name the
            // sender. Then come the text, the room showid and the room number. Only the method
            // suffix 3, 65 or 90 differs.
            RoomService.getInstance().sendTypedGift3(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTypedGift3(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }

    @Override
    public void onSendTyped65(String text) {
        super.onSendTyped65(text);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTypedGift65(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTypedGift65(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }

    @Override
    public void onSendWorld(String text) {
        super.onSendWorld(text);
        if (RoomService.isServiceRunning()) {
            // A world message carries just the text, with no room or user fields.
            RoomService.getInstance().sendWorldMessage(text);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendWorldMessage(text);
        }
    }

    @Override
    public void onSendTyped90(String text) {
        super.onSendTyped90(text);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTypedGift90(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTypedGift90(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
    }
}
