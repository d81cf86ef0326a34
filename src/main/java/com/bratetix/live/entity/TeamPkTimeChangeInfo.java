/*
 * Holds one public int, newtime, which is 0 when unset.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class TeamPkTimeChangeInfo implements Serializable {
    public int newtime;
}
