/*
 * Holds the from_nickname, time and from strings plus an int pk_type, all public.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class PKApplyInfo implements Serializable {
    public String from_nickname;
    public String time;
    public int pk_type;
    public String from;
}
