/*
 * One group of Vip entries, with its id and intr text.
 */
package com.bratetix.commonapp.pojo.shop.vip;

import java.io.Serializable;
import java.util.ArrayList;

public class VipType implements Serializable {
    public String intr;
    public ArrayList<Vip> data;
    public String id;
}
