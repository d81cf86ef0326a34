/*
 * Has the same fields as DeleteGroupUserMessage; only the type string separates adding users from
 * removing them.
 */
package com.bratetix.smack.socket;

/**
 * Adds users to a group.
 */
public class InviteGroupUserMessage extends SocketMessage {
    public final String type = "invitegroupuser";
    public String groupid;
    public String[] userids;
    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public void setUserids(String[] userids) {
        this.userids = userids;
    }
}
