/*
 * Plain fields; giftid names the gift this answer is about.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * The server's answer to sending a gift.
 */
public class GiftSendHttpResult {
    public boolean success;
    public String giftid;
}
