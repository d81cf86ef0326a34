package com.bratetix.smack.socket;

import com.google.gson.Gson;

/**
 * Renames a group and changes its profile text.
 * Sent gzip-compressed over the chat socket as JSON; "type" names the request.
 */
public class ChangeGroupMessage {
    public final String type = "changegroup";
    public String groupid;
    public String name;
    public String profile;
    public void setGroupId(String groupid) {
        this.groupid = groupid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
