package com.bratetix.commonapp.module.message.chat;

/**
 * The chat history with the open user was cleared.
 */
public class ChatClearEvent {
}
