/*
 * One system news entry made entirely of strings, where strdate, strdate2 and url are the only
 * fields that also have getters.
 */
package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

public class SysNewItem implements Serializable {
    public String title;
    public String content;
    public String place;
    public String nickname;
    public String img;
    public String id;
    public String strdate;
    public String strdate2;
    public String url;

    public String getStrdate() {
        return strdate;
    }

    public String getStrdate2() {
        return strdate2;
    }

    public String getUrl() {
        return url;
    }
}
