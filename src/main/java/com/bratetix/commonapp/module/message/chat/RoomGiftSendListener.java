/*
 * Gift panel callback for ChatActivity: it sends the chosen gift through the activity, which
 * issues the request and queues it.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

class RoomGiftSendListener extends RoomGiftRL.GiftListener {
    final ChatActivity activity;

    RoomGiftSendListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onGiftSent(String tagId, String label, String giftId, int count, int extra, String chatType, String identity) {
        super.onGiftSent(tagId, label, giftId, count, extra, chatType, identity);
        // An empty or null tag id falls back to the chat partner's id. The count goes as text, so
        // 2 becomes "2".
        if (StringUtil.isEmptyOrNull(tagId)) {
            tagId = activity.mRemoteId;
        }
        activity.sendGift(tagId, giftId, String.valueOf(count), chatType, identity);
    }
}
