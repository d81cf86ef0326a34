/*
 * Plain fields; remoteuserid names the other user of the chat this order belongs to.
 */
package com.bratetix.commonapp.module.message.chat.event;

import com.bratetix.commonapp.pojo.paidan.OrderInfo;

/**
 * The newest order between the chat's two users; null when none or the load failed.
 */
public class ChatOrderInfoData {
    public String remoteuserid;
    public OrderInfo orderInfo;
}
