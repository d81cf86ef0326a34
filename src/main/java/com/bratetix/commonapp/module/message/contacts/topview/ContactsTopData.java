/*
 * Holds the ContactsTopItem entries that ContactsTopHelper builds and posts on the default
 * EventBus, in display order.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;

import java.util.ArrayList;

/**
 * The tabs of the contacts screen.
 */
public class ContactsTopData {
    public ArrayList<ContactsTopItem> items;
}
