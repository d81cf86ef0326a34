/*
 * Sender details for a message: avatar images, name, userid, levels and a state string. isHideUser
 * compares with the literal first, so a null state gives false rather than throwing.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SKKInfo implements Serializable {
    /**
     * Any value other than exactly "hide", including a different case, counts as not hidden.
     */
    public String state;
    public String img;
    public String imgh;
    public String name;
    public String userid;
    public String level;
    public String levelanchor;

    public String getImg() {
        return img;
    }

    public String getImgh() {
        return imgh;
    }

    public String getName() {
        return name;
    }

    public String getUserid() {
        return userid;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelanchor() {
        return levelanchor;
    }

    /** state "hide": the sender chose to stay anonymous (as in PublicMsg). */
    public boolean isHideUser() {
        return "hide".equals(state);
    }
}
