/*
 * Same shape as DiamondChargeListData; Serializable, so the whole object can be passed in an
 * Intent or Bundle extra.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.pojo.balance.BalanceItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游戏币充值列表，带着服务器给的支付方式
 */
public class GameChargeListData implements Serializable {

    public String androidwxtype;
    public ArrayList<BalanceItem> list;
    public String androidalitype;
}
