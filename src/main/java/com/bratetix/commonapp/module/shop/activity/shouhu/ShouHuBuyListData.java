/*
 * shouhus holds the option list, while jianxi and tianshi are single ShouHuType values.
 * Subscribers null-check all three, because a failed request leaves them null.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonapp.pojo.shouhu.ShouHuType;

import java.util.ArrayList;

/** The guardian options the list request posts; all null when it failed. */
public class ShouHuBuyListData {
    public ArrayList<ShouHuItem> shouhus;
    public ShouHuType jianxi;
    public ShouHuType tianshi;
}
