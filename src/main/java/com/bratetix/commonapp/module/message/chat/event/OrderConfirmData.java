/*
 * Two plain fields; orderid is null and step 0 until set.
 */
package com.bratetix.commonapp.module.message.chat.event;

/**
 * The order orderid was accepted (step 0) or finished (step 1).
 */
public class OrderConfirmData {
    public String orderid;
    public int step;
}
