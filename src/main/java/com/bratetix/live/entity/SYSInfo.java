/*
 * System message with text and a tip flag; isNeedTip is true only for the exact string "1", so
 * null, "0" or " 1" all give false.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class SYSInfo implements Serializable {
    public String tip;
    public String msg;

    public String getMsg() {
        return msg;
    }

    /** tip "1": shown as a dialog instead of a line in the chat list. */
    public boolean isNeedTip() {
        return "1".equals(tip);
    }
}
