package com.bratetix.smack.socket;

import com.google.gson.Gson;

/**
 * Leaves a group: the server removes this user from it.
 * Sent gzip-compressed over the chat socket as JSON; "type" names the request.
 */
public class ExitGroupMessage {
    public final String type = "exitgroup";
    public String groups;
    public void setGroups(String groups) {
        this.groups = groups;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
