/*
 * Back callback for the ChatFragment in ChatActivity: a tap runs the base behaviour, then finishes
 * the hosting activity.
 */
package com.bratetix.commonapp.module.message.chat;

class ChatBackListener extends ChatActionCallback {
    final ChatActivity activity;

    ChatBackListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onTap() {
        super.onTap();
        activity.finish();
    }
}
