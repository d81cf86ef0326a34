/*
 * Relays text typed in the room editor for the chosen send mode: typed gift 3, 65 or 90, or a
 * world message. Each send is attempted on two channels independently, the running RoomService
 * singleton and the activity's roomConnectHelper, so when both exist the text goes out through
 * both and when neither exists nothing is sent. Room fields come from mRoomInfo, own user fields
 * from mUserInfo, plus showid and the room number.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

class AudioPullEditListener extends RoomEditView.EditListener {

    final AudioPullActivity activity;

    AudioPullEditListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendType3Text(String text) {
        super.onSendType3Text(text);
        // The service check and the helper null check are separate ifs rather than else-if, so
        // neither path suppresses the other.
        if (RoomService.isServiceRunning()) {
            // Argument order is room userid and nickname, then own userid and nickname, the text,
            // showid and room number; the helper call below passes the same order.
            RoomService.getInstance().sendTypedGift3(activity.mRoomInfo.userid, activity.mRoomInfo.nickname,
                    activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTypedGift3(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }

    }

    @Override
    public void onSendType65Text(String text) {
        super.onSendType65Text(text);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTypedGift65(activity.mRoomInfo.userid, activity.mRoomInfo.nickname,
                    activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTypedGift65(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }

    }

    @Override
    public void onSendWorldText(String text) {
        super.onSendWorldText(text);
        // World messages carry only the text, without the room and user identifiers that the typed
        // sends pass.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendWorldMessage(text);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendWorldMessage(text);
        }

    }

    @Override
    public void onSendType90Text(String text) {
        super.onSendType90Text(text);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTypedGift90(activity.mRoomInfo.userid, activity.mRoomInfo.nickname,
                    activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTypedGift90(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, text, activity.mRoomInfo.showid, activity.mRoomNumber);
        }

    }

}
