/*
 * Turns a gift-panel send request into a SendGiftInfo and dispatches it over RoomService and
 * roomConnectHelper, each only if available. A missing recipient id or name falls back to the
 * room's userid or nickname. The seat position is looked up only when the activity uses its voice
 * user view control. onHongBaoClick just forwards to showFaHongBao.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.live.entity.SendGiftInfo;

import lib.util.StringUtil;

class AudioPullGiftListener extends RoomGiftRL.GiftListener {

    final AudioPullActivity activity;

    AudioPullGiftListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHongBaoClick() {
        super.onHongBaoClick();
        activity.showFaHongBao();
    }

    @Override
    public void onSendGift(String touserid, String tousername, String gid, int count, int attach, String extra1, String extra2) {
        super.onSendGift(touserid, tousername, gid, count, attach, extra1, extra2);
        // Id and name are defaulted separately, so a given id with an empty name is paired with
        // the room nickname.
        if (StringUtil.isEmptyOrNull(touserid)) {
            touserid = activity.mRoomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(tousername)) {
            tousername = activity.mRoomInfo.nickname;
        }

        // Stays null when useViewControl is false; otherwise it is whatever getPositionByUserid
        // returns for the possibly defaulted touserid.
        String positon = activity.useViewControl() ? activity.voiceUserViewControl.getPositionByUserid(touserid) : null;

        SendGiftInfo info = new SendGiftInfo();
        info.giftId = gid;
        info.count = count;
        info.attach = attach;
        info.toId = touserid;//接收者id
        info.toName = tousername;
        info.fromId = activity.mUserInfo.userid;//发送者id
        info.fromname = activity.mUserInfo.nickname;
        info.giftWord = "";//留言
        info.showid = activity.mRoomInfo.showid;
        info.roomnumber = activity.mRoomNumber;
        info.roadpath = null;//礼物路径
        info.position = positon;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendGiftInfo(info);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftInfo(info);
        }

    }

}
