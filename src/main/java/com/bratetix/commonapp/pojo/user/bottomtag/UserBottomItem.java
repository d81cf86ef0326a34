/*
 * One bottom tab: name, two drawable ids, type, a defaulton flag string and a selected state.
 */
package com.bratetix.commonapp.pojo.user.bottomtag;

import java.io.Serializable;

public class UserBottomItem implements Serializable {
    public String name;
    public int resIdNo;
    public int resIdOn;
    public String type;
    public String defaulton;
    public boolean selected;
}
