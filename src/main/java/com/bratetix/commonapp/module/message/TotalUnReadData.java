/*
 * A single mutable count, zero in a fresh instance.
 */
package com.bratetix.commonapp.module.message;

/**
 * Unread chat messages over all conversations, plus one for an unread system message.
 */
public class TotalUnReadData {
    public int unread;
}
