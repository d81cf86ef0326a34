/*
 * setGroups takes varargs: setGroups("a", "b") stores a two-element array, and setGroups() stores
 * an empty one.
 */
package com.bratetix.smack.socket;

/**
 * Asks the socket server to deliver the messages of these groups to this connection.
 */
public class JoinGroupMessage extends SocketMessage {
    public final String type = "joingroup";
    public String[] groups;
    public void setGroups(String... groups) {
        this.groups = groups;
    }
}
