/*
 * Red packet data: the word, the sender's id and fromyue, the room, the packet uid and the same
 * display extra used by fly messages. Every field but uid has a getter, so uid is read as a field.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class HBFInfo implements Serializable {
    public CostumFlyMsgExtra extra;
    public String word;
    public String fromid;
    public String fromyue;
    public String roomnumber;
    /** The red packet's id, which grabbing it names. */
    public String uid;

    public CostumFlyMsgExtra getExtra() {
        return extra;
    }

    public String getWord() {
        return word;
    }

    public String getFromid() {
        return fromid;
    }

    public String getFromyue() {
        return fromyue;
    }

    public String getRoomnumber() {
        return roomnumber;
    }
}
