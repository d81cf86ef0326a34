/*
 * Shared field set for flown messages; SFMInfo and SANInfo extend it without adding fields, so
 * handlers tell the two apart by type. Every field is public and has a getter, and all are strings
 * except extra.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A message flown over a live room (SFMInfo, a user's paid barrage) or the service's announcement
 * (SANInfo): its text, sender, room and the balances it changed.
 */
public class FlyMsgInfo implements Serializable {
    /**
     * Null when the message carries no extra, and getExtra returns it as is.
     */
    public CostumFlyMsgExtra extra;
    public String msg;
    public String fromid;
    public String state;
    public String roomnumber;
    /**
     * Balances and points are strings, so parse them before any arithmetic.
     */
    public String fromyue;
    public String toyue;
    public String topoint;
    public String roomuserspoint;

    public CostumFlyMsgExtra getExtra() {
        return extra;
    }

    public String getMsg() {
        return msg;
    }

    public String getFromid() {
        return fromid;
    }

    public String getState() {
        return state;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public String getFromyue() {
        return fromyue;
    }

    public String getToyue() {
        return toyue;
    }

    public String getTopoint() {
        return topoint;
    }

    public String getRoomuserspoint() {
        return roomuserspoint;
    }
}
