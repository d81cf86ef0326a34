/*
 * Carries the one row to delete; conversation is null until the sender sets it.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.smack.db.table.Conversation;

/**
 * Asks the showing list to confirm and delete one conversation.
 */
public class DeleteConversationReq {
    public Conversation conversation;
}
