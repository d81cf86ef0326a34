/*
 * Gson serialises the final type field along with groupid, name and profile; any field left unset
 * is null and omitted.
 */
package com.bratetix.smack.socket;

/**
 * Renames a group and changes its profile text.
 */
public class ChangeGroupMessage extends SocketMessage {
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
}
