/*
 * Plain holder for one VIP option, with all values as strings plus a selected boolean.
 */
package com.bratetix.commonapp.pojo.shop.vip;

import java.io.Serializable;

public class Vip implements Serializable {
    public String id;
    public String typeid;
    public String price;
    public String name;
    public String aging;
    public String aging_unit;

    public boolean selected;

}
