/*
 * Holds one noble privilege row: the level it starts from, a name and text, and two drawable ids,
 * imgResIdOn and imgResIdNo.
 */
package com.bratetix.commonapp.pojo.shop.guizu;

import java.io.Serializable;

/**
 * One noble privilege; the list is built on the phone when the server sends none.
 */
public class TeQuanItem implements Serializable {
    public String level;
    public String name;
    public String txt;
    public int imgResIdOn;
    public int imgResIdNo;

    /** The noble level from which the privilege holds; a bad level counts as 0, as in GuiZuBuyItem. */
    public int getLevel() {
        try {
            // parseInt throws on null, empty or non-numeric text such as "v3", and each of these
            // ends as 0.
            return Integer.parseInt(level);
        } catch (Exception e) {
            return 0;
        }
    }
}
