/*
 * Relays actions from the RoomGiftRL gift panel to the activity. The red packet button opens
 * showFaHongBao, a normal gift is sent, and a TuYa gift opens showTuYaView with the chosen gift
 * and its receivers.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import java.util.ArrayList;

import lib.util.StringUtil;

class RoomGiftListener extends RoomGiftRL.GiftListener {
    private final VideoRoomActivity activity;

    RoomGiftListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaHongBaoClick() {
        super.onFaHongBaoClick();
        activity.showFaHongBao();
    }

    /**
     * A null or empty target falls back to mRoomInfo.userid, and a null or empty name falls back
     * to mRoomInfo.nickname. Each is checked separately, so a given id with no name keeps the id
     * and takes the room's nickname.
     */
    @Override
    public void onSendGift(String targetid, String targetName, String giftid, int count, int type, String comboid, String combo_timestamp) {
        super.onSendGift(targetid, targetName, giftid, count, type, comboid, combo_timestamp);
        //发送礼物

        if (StringUtil.isEmptyOrNull(targetid)) {
            targetid = activity.mRoomInfo.userid;
        }
        if (StringUtil.isEmptyOrNull(targetName)) {
            targetName = activity.mRoomInfo.nickname;
        }

        // With roomConnectHelper set, sendGiftSimple also gets the sender's userid and nickname,
        // the showid and the room number. Otherwise sendGift gets only the target, gift id and
        // count as a string. comboid and combo_timestamp are passed on neither path.
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftSimple(giftid, count, type, targetid, targetName, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber);
        } else {
            activity.sendGift(targetid, giftid, String.valueOf(count));
        }
    }

    @Override
    public void onTuYaGift(Gift gift, String targetUserid, String targetNickname, ArrayList<GiftReceUser> giftReceUserList) {
        super.onTuYaGift(gift, targetUserid, targetNickname, giftReceUserList);
        activity.showTuYaView(gift, targetUserid, targetNickname, giftReceUserList);
    }
}
