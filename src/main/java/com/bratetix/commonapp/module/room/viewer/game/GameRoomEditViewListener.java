/*
 * Forwards messages typed in the room edit view to the activity's roomConnectHelper. Text, extra
 * and normal sends all pass the room owner's id and nickname from mRoomInfo, the local user's id
 * and nickname from mUserInfo, the content, the show id and the room number.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

class GameRoomEditViewListener extends RoomEditView.EditListener {
    final GameRoomActivity activity;

    GameRoomEditViewListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendText(String content) {
        super.onSendText(content);
        activity.roomConnectHelper.sendText(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, content, activity.mRoomInfo.showid, activity.mRoomNumber);
    }

    @Override
    public void onSendExtra(String extra) {
        super.onSendExtra(extra);
        activity.roomConnectHelper.sendExtra(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, extra, activity.mRoomInfo.showid, activity.mRoomNumber);
    }

    @Override
    public void onSendSpecial(String content) {
        super.onSendSpecial(content);
        // Unlike the other sends, no room or user context is attached here, only the content.
        activity.roomConnectHelper.sendSpecial(content);
    }

    @Override
    public void onSendNormal(String content) {
        super.onSendNormal(content);
        activity.roomConnectHelper.sendNormal(activity.mRoomInfo.userid, activity.mRoomInfo.nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, content, activity.mRoomInfo.showid, activity.mRoomNumber);
    }
}
