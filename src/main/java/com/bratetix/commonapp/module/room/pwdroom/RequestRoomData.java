/*
 * A single public String field holding the resolved room number, with no logic.
 */
package com.bratetix.commonapp.module.room.pwdroom;

/**
 * The room number that a room password resolved to, posted over EventBus.
 */
public class RequestRoomData {
    public String roomnumber;
}
