/*
 * One received record holding the consumer User, the created_at string and the ReceiveDetail item.
 */
package com.bratetix.commonapp.pojo.record;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class ReceiveRecordItem implements Serializable {
    public User consumer;
    public String created_at;
    public ReceiveDetail item;
}
