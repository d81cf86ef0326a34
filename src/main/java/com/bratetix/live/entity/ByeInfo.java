/*
 * Holds userid and usernumber, both plain strings with getters.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class ByeInfo implements Serializable {
    public String userid;
    public String usernumber;

    public String getUserid() {
        return userid;
    }

    public String getUsernumber() {
        return usernumber;
    }
}
