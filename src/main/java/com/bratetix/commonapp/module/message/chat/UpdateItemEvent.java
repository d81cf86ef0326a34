/*
 * Carries the changed ChatTable whole; the field is plain and mutable.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

/**
 * A stored chat row changed; the list replaces its row of the same id.
 */
public class UpdateItemEvent {
    public ChatTable chatMessage;
}
