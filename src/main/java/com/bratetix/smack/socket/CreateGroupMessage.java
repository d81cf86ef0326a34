/*
 * userids becomes a JSON array in the serialised request; the message carries no group id.
 */
package com.bratetix.smack.socket;

/**
 * Creates a group of these users with the sender as its owner.
 */
public class CreateGroupMessage extends SocketMessage {
    public final String type = "creategroup";
    public String[] userids;
    public void setUserids(String[] userids) {
        this.userids = userids;
    }
}
