/*
 * All four values arrive as strings, so turning when into a date needs parsing and scaling from
 * seconds.
 */
package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

/**
 * One reward for a shared invitation: who joined, when (seconds) and what it earned.
 */
public class ShareRecordItem implements Serializable {
    public String nickname;
    public String usernumber;
    public String when;
    public String money;
}
