/*
 * Holds two public ints, pos and status, each 0 when unset.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKUserDangerInfo implements Serializable {
    public int pos;
    public int status;
}
