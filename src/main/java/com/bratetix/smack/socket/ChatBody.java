/*
 * Serialised as the nested body object of a ChatMessage; content may be null.
 */
package com.bratetix.smack.socket;

/**
 * The text of a socket chat message.
 */
public class ChatBody {
    public String content;
}
