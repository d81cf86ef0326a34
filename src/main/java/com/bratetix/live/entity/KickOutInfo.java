/*
 * Holds an int tag and a message string, each with a getter.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class KickOutInfo implements Serializable {
    public int tag;
    public String msg;

    public int getTag() {
        return tag;
    }

    public String getMsg() {
        return msg;
    }
}
