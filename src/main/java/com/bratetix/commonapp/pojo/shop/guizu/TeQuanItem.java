package com.bratetix.commonapp.pojo.shop.guizu;

import java.io.Serializable;

public class TeQuanItem implements Serializable {
    public int level;
    public String name;
    public String txt;
    public int imgResIdOn;
    public int imgResIdNo;

    public int getLevel() {
        return level;
    }
}
