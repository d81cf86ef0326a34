/*
 * One guard option: id, name, price, validity and extra text, plus a selected flag.
 */
package com.bratetix.commonapp.pojo.shouhu;

import java.io.Serializable;

public class ShouHuItem implements Serializable {
    public boolean selected;
    public String validity;
    public String id;
    public String name;
    public String price;
    public String extra;
}
