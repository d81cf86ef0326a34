/*
 * Same shape as the contacts version but typed on MessageTopItem, so the two events stay separate.
 */
package com.bratetix.commonapp.module.message.topview;

import com.bratetix.commonapp.pojo.message.top.MessageTopItem;

/**
 * A tab of the message top strip was chosen.
 */
public class ItemSelectData {
    public int position;
    public MessageTopItem item;
}
