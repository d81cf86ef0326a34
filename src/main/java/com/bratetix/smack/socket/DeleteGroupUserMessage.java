package com.bratetix.smack.socket;

import com.google.gson.Gson;

/**
 * Removes users from a group.
 * Sent gzip-compressed over the chat socket as JSON; "type" names the request.
 */
public class DeleteGroupUserMessage {
    public final String type = "deletegroupuser";
    public String groupid;
    public String[] userids;
    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public void setUserids(String[] userids) {
        this.userids = userids;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
