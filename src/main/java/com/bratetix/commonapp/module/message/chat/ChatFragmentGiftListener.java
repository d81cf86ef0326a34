/*
 * Forwards a gift chosen in the fragment's gift panel to the activity hosting the fragment, either
 * ChatActivity or RoomChatActivity. That activity sends the gift and queues it for its result.
 */
package com.bratetix.commonapp.module.message.chat;

import android.support.v4.app.FragmentActivity;

import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;

import lib.util.StringUtil;

class ChatFragmentGiftListener extends RoomGiftRL.GiftListener {
    final ChatFragment fragment;

    ChatFragmentGiftListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onGiftSent(String tagId, String label, String giftId, int count, int extra, String chatType, String identity) {
        super.onGiftSent(tagId, label, giftId, count, extra, chatType, identity);
        // An empty or null tag id falls back to the fragment's remote id, so the gift goes to the
        // person in this chat.
        if (StringUtil.isEmptyOrNull(tagId)) {
            tagId = this.fragment.mRemoteId;
        }
        String targetId = tagId;
        FragmentActivity activity = this.fragment.getActivity();
        // The count is passed as text, so 5 becomes "5". Under any other host the gift is not
        // forwarded.
        if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).sendGift(targetId, giftId, String.valueOf(count), chatType, identity);
        } else if (activity instanceof RoomChatActivity) {
            ((RoomChatActivity) activity).sendGift(targetId, giftId, String.valueOf(count), chatType, identity);
        }
    }
}
