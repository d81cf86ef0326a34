/*
 * Confirm handler for the clear-history dialog on the chat settings screen. It announces the clear
 * on the event bus and then closes that screen.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.dialog.ClearHistoryDialog;

import org.greenrobot.eventbus.EventBus;

class ChatClearListener extends ClearHistoryDialog.ConfirmListener {
    final ChatSettingActivity activity;

    ChatClearListener(ChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Other components subscribed to ChatClearEvent do the actual clearing; this class only
        // posts the event and then finishes the activity.
        EventBus.getDefault().post(new ChatClearEvent());
        activity.finish();
    }
}
