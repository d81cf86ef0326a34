/*
 * Serializable record of an id, user id, title and money, all kept as text; the getters only read,
 * but the public fields can still be written directly.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class WanApplyInfo implements Serializable {
    public String id;
    public String userid;
    public String title;
    public String money;

    public String getId() {
        return id;
    }

    public String getUserid() {
        return userid;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }
}
