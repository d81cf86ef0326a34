/*
 * All fields are plain Strings; valied is a text flag, not a boolean.
 */
package com.bratetix.commonapp.module.message.chat.event;

/**
 * A room asks the open chat to send (valied "1") or withdraw (valied "0") an invite ticket.
 */
public class SendInviteData {
    public String ticketid;
    public String roomnumber;
    public String valied;
    public String invite_type;
}
