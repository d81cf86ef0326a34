/*
 * Same shape as ContactsListData but a separate class, so code that dispatches by type can tell
 * the two apart.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.tuijian;

import com.bratetix.commonapp.pojo.contacts.ContactsItem;

import java.util.ArrayList;

/**
 * Suggested users to follow's numbers; a null list marks a failed load.
 */
public class TuiJianListData {
    public ArrayList<ContactsItem> list;
}
