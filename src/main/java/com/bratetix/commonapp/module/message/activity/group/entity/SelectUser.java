/*
 * Serializable, so rows can be put in an Intent or Bundle; all fields are public, false or null by
 * default.
 */
package com.bratetix.commonapp.module.message.activity.group.entity;

import java.io.Serializable;

/**
 * A user (or group) row in a choose list; canchange false keeps the row's choice fixed.
 */
public class SelectUser implements Serializable {
    public boolean selected;
    public boolean canchange;
    public boolean isgroup;
    public String userid;
    public String usernumber;
    public String nickname;
    public String avatar;
}
