/*
 * The same fields as the room variant, without the payment types; unset fields stay null, and
 * left_num stays 0.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;

import java.util.ArrayList;

/**
 * A user's paid ads with their price, posted by LqAdvListHelper.
 */
public class UserLQAdvListData {
    public ArrayList<LQAdvItem> list;
    public String price;
    public String vaildate;
    public long left_num;
}
