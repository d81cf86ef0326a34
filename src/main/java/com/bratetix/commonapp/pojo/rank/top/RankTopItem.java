/*
 * One tab of the rank screen, with defaulton decoded as a string and selected kept as a plain
 * boolean.
 */
package com.bratetix.commonapp.pojo.rank.top;

import java.io.Serializable;

public class RankTopItem implements Serializable {
    public String name;
    public String type;
    public String defaulton;
    public boolean selected;

    /** Only the exact string "1" marks the tab as default-on, as in HomeTopItem. */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }
}
