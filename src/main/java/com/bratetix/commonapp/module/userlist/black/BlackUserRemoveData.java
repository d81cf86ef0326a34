/*
 * Pairs userid with a result code, so a receiver can match the outcome to that user.
 */
package com.bratetix.commonapp.module.userlist.black;

import java.io.Serializable;

/**
 * Event telling how a black list removal of userid went; type is set by BlackListManager.
 */
public class BlackUserRemoveData implements Serializable {
    public int type;
    public String userid;
}
