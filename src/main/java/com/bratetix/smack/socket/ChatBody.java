package com.bratetix.smack.socket;

import com.bratetix.smack.db.table.ChatTable;

/**
 * The text of a socket chat message and, in a group line, the sender's row (as a one-to-one
 * message carries it in its "chat" property).
 */
public class ChatBody {
    public String content;
    public ChatTable chat;
}
