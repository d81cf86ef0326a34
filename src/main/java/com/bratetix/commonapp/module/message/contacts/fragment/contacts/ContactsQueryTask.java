/*
 * A Runnable run on ContactsFragment's pool. It reads the phone's mobile contacts with the
 * application context and passes them straight to the fragment's queryContactsUsers, still on that
 * worker thread.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.contacts;

import com.bratetix.commonapp.application.App;

import java.util.ArrayList;

import lib.util.contacts.ContactsHelper;
import lib.util.contacts.entity.ContactUser;

class ContactsQueryTask implements Runnable {
    /**
     * The fragment is held until run finishes.
     */
    final ContactsFragment fragment;

    ContactsQueryTask(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<ContactUser> users = ContactsHelper.queryMobileUsers(App.getApp());
        fragment.queryContactsUsers(users);
    }
}
