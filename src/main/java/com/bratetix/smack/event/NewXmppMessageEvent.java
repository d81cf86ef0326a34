/*
 * The constructor sets only remoteid; messageType stays 0 and newname null until the poster
 * assigns them.
 */
package com.bratetix.smack.event;

/**
 * Posted when a chat or group message has been stored. messageType 1 marks a group rename, which
 * carries the new name; any other type means new rows for remoteid.
 */
public class NewXmppMessageEvent {
    public String remoteid;
    public int messageType;
    public String newname;

    public NewXmppMessageEvent(String remoteid) {
        this.remoteid = remoteid;
    }
}
