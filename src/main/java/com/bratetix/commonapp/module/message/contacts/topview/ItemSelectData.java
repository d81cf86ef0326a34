/*
 * Pairs a chosen ContactsTopItem with an int position; both are public fields set by the sender.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;

/**
 * A tab of the contacts top strip was chosen.
 */
public class ItemSelectData {
    public int position;
    public ContactsTopItem item;
}
