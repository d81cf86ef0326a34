/*
 * Serialised by SocketMessage.toString with type and groupid; an unset groupid is null and
 * omitted.
 */
package com.bratetix.smack.socket;

/**
 * Dissolves a group that the sender owns.
 */
public class CloseGroupMessage extends SocketMessage {
    public final String type = "closegroup";
    public String groupid;
    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }
}
