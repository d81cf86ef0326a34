/*
 * giftId names which gift's effect to replay; plain and mutable.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * A gift row in the chat was tapped: play its effect again.
 */
public class GiftItemEvent {
    public String giftId;
}
