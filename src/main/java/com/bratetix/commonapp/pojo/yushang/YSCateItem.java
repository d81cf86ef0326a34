/*
 * One category with icon url, name, id and a selected flag.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class YSCateItem implements Serializable {
    public String ico_url;
    public String catename;
    public String id;
    public boolean selected;
}
