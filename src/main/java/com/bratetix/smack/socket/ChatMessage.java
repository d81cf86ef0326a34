/*
 * Gson maps this object to and from JSON, and the static helpers convert between server group ids
 * and local conversation ids.
 */
package com.bratetix.smack.socket;

import com.bratetix.smack.xml.UserInfoXML;
import com.google.gson.Gson;

/**
 * A chat line sent over the chat socket as JSON: to the laba hall (setToRoom) or to the group
 * groupid. Group conversations are kept under "group_" + the server's group id.
 */
public class ChatMessage extends SocketMessage {
    public static final String TO_ROOM = "room";
    private static final String GROUP_PREFIX = "group_";

    public final String type = "chat";
    public String to;
    public String groupid;
    public UserInfoXML userinfo;
    public ChatBody body;

    /**
     * Clears groupid so that a message sent to the room never also names a group.
     */
    public void setToRoom() {
        to = TO_ROOM;
        groupid = null;
    }

    public static String genGroupId(String serverGroupId) {
        return GROUP_PREFIX + serverGroupId;
    }

    /** The server's group id of a conversation id; an id without the prefix is returned as is. */
    public static String deGroupId(String groupId) {
        // For example, "group_15" gives "15", "15" stays "15", and null stays null.
        if (groupId != null && groupId.startsWith(GROUP_PREFIX)) {
            return groupId.substring(GROUP_PREFIX.length());
        }
        return groupId;
    }

    public static ChatMessage fromJson(String json) {
        return new Gson().fromJson(json, ChatMessage.class);
    }
}
