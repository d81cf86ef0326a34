/*
 * Plain fields; success false tells the ticket no longer opens roomnumber.
 */
package com.bratetix.commonapp.module.message.chat.event;

/**
 * Whether an invite's ticket still opens its room, for the chat row chat_id.
 */
public class TicketCheckData {
    public long chat_id;
    public boolean success;
    public String roomnumber;
}
