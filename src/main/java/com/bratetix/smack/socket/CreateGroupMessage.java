package com.bratetix.smack.socket;

import com.google.gson.Gson;

/**
 * Creates a group of these users with the sender as its owner.
 * Sent gzip-compressed over the chat socket as JSON; "type" names the request.
 */
public class CreateGroupMessage {
    public final String type = "creategroup";
    public String[] userids;
    public void setUserids(String[] userids) {
        this.userids = userids;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
