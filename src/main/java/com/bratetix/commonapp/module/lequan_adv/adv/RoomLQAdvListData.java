/*
 * Plain event holder; every field is public and stays null, or 0 for left_num, until the poster
 * fills it.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;

import java.util.ArrayList;

/**
 * A room's paid ads with their price and payment types, posted by LqAdvListHelper.
 */
public class RoomLQAdvListData {
    public ArrayList<LQAdvItem> list;
    public String price;
    public String vaildate;
    public String androidalitype;
    public String androidwxtype;
    public long left_num;
}
