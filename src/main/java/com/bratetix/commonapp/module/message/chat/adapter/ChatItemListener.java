/*
 * The default does nothing; a screen overrides onChatTableClick to act on the tapped row.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import com.bratetix.smack.db.table.ChatTable;

/**
 * Taps on a chat row that the screen handles: a failed row is sent again.
 */
public class ChatItemListener {
    public void onChatTableClick(ChatTable chatTable) {
    }
}
