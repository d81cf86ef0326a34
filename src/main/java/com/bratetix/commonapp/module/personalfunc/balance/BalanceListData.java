/*
 * A Serializable holder for the balance charge list and the payment-type strings returned with it,
 * filled by BalanceListCallback and posted on the EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.pojo.balance.BalanceItem;

import java.io.Serializable;
import java.util.ArrayList;

public class BalanceListData implements Serializable {

    public String androidwxtype;
    public ArrayList<BalanceItem> list;
    public String androidhwtype;
    public String androidalitype;
}
