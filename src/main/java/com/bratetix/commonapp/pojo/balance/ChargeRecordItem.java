/*
 * One charge record row as decoded from a response, with a check that tells a game-coin charge
 * apart from a balance charge.
 */
package com.bratetix.commonapp.pojo.balance;

import java.io.Serializable;

public class ChargeRecordItem implements Serializable {
    public String money_type;
    public int status;
    public String created_at;
    public String amount;
    public String balanceadd;
    public String money_name;

    /** money_type "game": the charge bought game coins instead of balance. */
    public boolean isGameMoney() {
        return "game".equals(money_type);
    }
}
