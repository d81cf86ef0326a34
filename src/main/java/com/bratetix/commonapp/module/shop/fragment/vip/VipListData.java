/*
 * Mutable holder for the VIP list and its type list; VipListCallback fills and posts it, and null
 * lists mean the last load failed.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.commonapp.pojo.shop.vip.VipType;

import java.io.Serializable;
import java.util.ArrayList;

public class VipListData implements Serializable {
    public ArrayList<Vip> vips;
    public ArrayList<VipType> viptypes;
}
