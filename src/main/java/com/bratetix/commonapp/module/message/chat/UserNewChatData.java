/*
 * ChatHelper reuses one instance per event, posting a sent row with list set to null.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

import java.util.ArrayList;

/**
 * Rows newer than the list's last one, or one just sent (tempMessage).
 */
public class UserNewChatData {
    public ArrayList<ChatTable> list;
    public ChatTable tempMessage;
}
