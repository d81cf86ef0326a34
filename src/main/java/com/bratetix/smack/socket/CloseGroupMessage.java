package com.bratetix.smack.socket;

import com.google.gson.Gson;

/**
 * Dissolves a group that the sender owns.
 * Sent gzip-compressed over the chat socket as JSON; "type" names the request.
 */
public class CloseGroupMessage {
    public final String type = "closegroup";
    public String groupid;
    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
