/*
 * Uses Long.compare on time, so equal times tie and large values cannot overflow as a subtraction
 * could.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import com.bratetix.smack.db.table.ChatTable;

import java.util.Comparator;

/**
 * Chat rows oldest first.
 */
public class ChatTableComparator implements Comparator<ChatTable> {
    @Override
    public int compare(ChatTable o1, ChatTable o2) {
        return Long.compare(o1.time, o2.time);
    }
}
