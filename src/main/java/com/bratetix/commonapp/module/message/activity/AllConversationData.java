/*
 * Two plain public lists with no logic; each is null until something sets it.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

/**
 * Conversations read from the chat database: all visible ones, and those with users who are not
 * friends.
 */
public class AllConversationData {
    public ArrayList<Conversation> list;
    public ArrayList<Conversation> nofriendlist;
}
