/*
 * Click callback for recharge rows; onItemClick does nothing unless overridden.
 */
package com.bratetix.commonapp.module.personalfunc.balance.adapter;

public class BalanceItemClick {

    public void onItemClick(int position) {

    }

}
