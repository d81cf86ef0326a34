/*
 * Holds one balance option as strings, with a selected flag beside them.
 */
package com.bratetix.commonapp.pojo.balance;

import java.io.Serializable;

public class BalanceItem implements Serializable {
    public boolean selected;
    public String balance;
    public String balanceget;
    public String balancedes;
}
