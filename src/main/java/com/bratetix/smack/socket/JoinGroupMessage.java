package com.bratetix.smack.socket;

import com.google.gson.Gson;

/**
 * Asks the socket server to deliver the messages of these groups to this connection.
 * Sent gzip-compressed over the chat socket as JSON; "type" names the request.
 */
public class JoinGroupMessage {
    public final String type = "joingroup";
    public String[] groups;
    public void setGroups(String... groups) {
        this.groups = groups;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
