/*
 * Holds one public int, pos, which is 0 when unset.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPKUserDieInfo implements Serializable {
    public int pos;
}
