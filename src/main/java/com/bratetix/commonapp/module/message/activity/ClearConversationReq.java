package com.bratetix.commonapp.module.message.activity;

/**
 * Asks the conversation list to confirm and clear all conversations.
 */
public class ClearConversationReq {
}
