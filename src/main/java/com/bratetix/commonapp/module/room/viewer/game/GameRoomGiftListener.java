/*
 * Forwards gift-panel actions. Plain gifts go to roomConnectHelper.sendGift, while TuYa gifts and
 * FaHongBao open views on the activity.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class GameRoomGiftListener extends RoomGiftRL.GiftListener {
    final GameRoomActivity activity;

    GameRoomGiftListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendGift(String targetUserId, String targetNickname, String giftId, int count, int type, String giftname, String price) {
        super.onSendGift(targetUserId, targetNickname, giftId, count, type, giftname, price);
        // An empty or null target falls back to the room owner from mRoomInfo. Each field falls
        // back on its own, so a given id with an empty nickname is sent with the owner's nickname.
        String targetid = StringUtil.isEmptyOrNull(targetUserId) ? activity.mRoomInfo.userid : targetUserId;
        String targetname = StringUtil.isEmptyOrNull(targetNickname) ? activity.mRoomInfo.nickname : targetNickname;
                // The empty string fills the argument slot between the sender's nickname and the
                // show id.
                activity.roomConnectHelper.sendGift(giftId, count, type, targetid, targetname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
    }

    @Override
    public void onTuYa(Gift gift, String targetUserId, String targetNickname, ArrayList<GiftReceUser> userlist) {
        super.onTuYa(gift, targetUserId, targetNickname, userlist);
        activity.showTuYaView(gift, targetUserId, targetNickname, userlist);
    }

    @Override
    public void onFaHongBao() {
        super.onFaHongBao();
        activity.showFaHongBao();
    }
}
