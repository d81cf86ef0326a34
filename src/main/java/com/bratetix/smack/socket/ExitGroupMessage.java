/*
 * groups is a single string here, unlike the array in JoinGroupMessage, so it serialises as one
 * JSON string.
 */
package com.bratetix.smack.socket;

/**
 * Leaves a group: the server removes this user from it.
 */
public class ExitGroupMessage extends SocketMessage {
    public final String type = "exitgroup";
    public String groups;
    public void setGroups(String groups) {
        this.groups = groups;
    }
}
