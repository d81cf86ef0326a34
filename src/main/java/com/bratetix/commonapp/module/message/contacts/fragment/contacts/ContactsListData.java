/*
 * Plain holder of one public ContactsItem list, filled by its sender and read directly by whoever
 * receives it.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.contacts;

import com.bratetix.commonapp.pojo.contacts.ContactsItem;

import java.util.ArrayList;

/**
 * Users found for the phone book's numbers; a null list marks a failed load.
 */
public class ContactsListData {
    public ArrayList<ContactsItem> list;
}
