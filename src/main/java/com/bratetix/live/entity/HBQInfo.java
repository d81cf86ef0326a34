/*
 * Holds sid, userid, get and username strings; all but sid have getters, so sid is read as a
 * field.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class HBQInfo implements Serializable {
    public String sid;
    public String userid;
    public String get;
    public String username;

    public String getUserid() {
        return userid;
    }

    public String getGet() {
        return get;
    }

    public String getUsername() {
        return username;
    }
}
