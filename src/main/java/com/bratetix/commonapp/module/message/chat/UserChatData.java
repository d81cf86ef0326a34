/*
 * A single plain list with no logic, null until filled.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

import java.util.ArrayList;

/**
 * One older page of a chat's history, oldest first.
 */
public class UserChatData {
    public ArrayList<ChatTable> list;
}
