/*
 * Turns gift panel actions into activity calls and gift messages. A red-packet click opens its
 * panel. A gift send fills in the target, builds one SendGiftInfo and sends it on each available
 * channel.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.live.entity.SendGiftInfo;

import lib.util.StringUtil;

class RoomGiftRLListener extends RoomGiftRL.GiftListener {
    final AudioPushActivity pushActivity;

    RoomGiftRLListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onFaHongBaoClick() {
        super.onFaHongBaoClick();
        pushActivity.showFaHongBao();
    }

    @Override
    public void onSendGift(String userid, String nickname, String giftid, int giftnum, int star, String location, String otherJson) {
        super.onSendGift(userid, nickname, giftid, giftnum, star, location, otherJson);
        // A null or empty target falls back to the room owner. Id and name fall back separately,
        // so a given id with an empty nickname still gets the owner's nickname.
        String targetId = userid;
        if (StringUtil.isEmptyOrNull(targetId)) {
            targetId = pushActivity.mRoomInfo.userid;
        }
        String targetName = nickname;
        if (StringUtil.isEmptyOrNull(targetName)) {
            targetName = pushActivity.mRoomInfo.nickname;
        }
        String position = null;
        // The position stays null unless the activity uses view control; in that case it is the
        // target's position from the seat control.
        if (pushActivity.useViewControl()) {
            position = pushActivity.voiceUserViewControl.getUserPosition(targetId);
        }

        SendGiftInfo sendGiftInfo = new SendGiftInfo();
        sendGiftInfo.giftId = giftid;
        sendGiftInfo.count = giftnum;
        // The star value goes into attach. The gift word is fixed as empty and the road path as
        // null.
        sendGiftInfo.attach = star;
        sendGiftInfo.toId = targetId;
        sendGiftInfo.toName = targetName;
        sendGiftInfo.fromId = pushActivity.mUserInfo.userid;
        sendGiftInfo.fromname = pushActivity.mUserInfo.nickname;
        sendGiftInfo.giftWord = "";
        sendGiftInfo.showid = pushActivity.mRoomInfo.showid;
        sendGiftInfo.roomnumber = pushActivity.mRoomNumber;
        sendGiftInfo.roadpath = null;
        sendGiftInfo.position = position;

        // The same object is sent on both channels when both are up, and on neither when neither
        // is.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendGiftInfo(sendGiftInfo);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendGiftInfo(sendGiftInfo);
        }
    }
}
