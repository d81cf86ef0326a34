package com.bratetix.commonapp.module.message.chat;


/**
 * Back-button and keyboard callback for the chat fragment when it is hosted by RoomChatActivity.
 */
class RoomChatBackListener extends ChatActionCallback {
    final RoomChatActivity activity;

    RoomChatBackListener(RoomChatActivity roomChatActivity) {
        this.activity = roomChatActivity;
    }

    @Override
    public void onTap() {
        super.onTap();
        this.activity.finish();
    }

    @Override
    public boolean onKey(int offset) {
        super.onKey(offset);
        // Shift the chat panel up by the given offset
        // A positive offset moves realLL upward by that many pixels, and an offset of 0 puts it
        // back in place.
        float translation = -offset;
        this.activity.realLL.setTranslationY(translation);
        // Returning true reports the key event as handled.
        return true;
    }
}
