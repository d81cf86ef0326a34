/*
 * One withdrawal: an int status, creation time and amount string.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class WithDrawRecordItem implements Serializable {
    public int status;
    public String created_at;
    public String amount;
}
