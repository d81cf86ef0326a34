/*
 * Serialises groupid and the userids array beside type; it has the same shape as
 * InviteGroupUserMessage and differs only in the type value.
 */
package com.bratetix.smack.socket;

/**
 * Removes users from a group.
 */
public class DeleteGroupUserMessage extends SocketMessage {
    public final String type = "deletegroupuser";
    public String groupid;
    public String[] userids;
    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public void setUserids(String[] userids) {
        this.userids = userids;
    }
}
