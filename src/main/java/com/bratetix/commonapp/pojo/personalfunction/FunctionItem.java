/*
 * One entry of the personal function list, with getters for name, icon and linespace and a showred
 * check.
 */
package com.bratetix.commonapp.pojo.personalfunction;

import java.io.Serializable;

public class FunctionItem implements Serializable {
    public String showred;
    public String tag;
    public String name;
    public String url;
    public String icon;
    public int linespace;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getLinespace() {
        return linespace;
    }

    public boolean needShowRed() {
        // Only the exact string "1" shows the red mark, so null or any other text hides it.
        return "1".equals(showred);
    }
}
