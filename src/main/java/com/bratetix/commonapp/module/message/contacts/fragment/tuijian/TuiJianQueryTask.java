/*
 * A worker-thread job for TuiJianFragment. It reads mobile contacts with the application context,
 * then calls the fragment's queryContactsUsers on that same thread to start the favourite-list
 * request.
 */
package com.bratetix.commonapp.module.message.contacts.fragment.tuijian;

import com.bratetix.commonapp.application.App;

import java.util.ArrayList;

import lib.util.contacts.ContactsHelper;
import lib.util.contacts.entity.ContactUser;

class TuiJianQueryTask implements Runnable {
    final TuiJianFragment fragment;


    TuiJianQueryTask(TuiJianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<ContactUser> users= ContactsHelper.queryMobileUsers(App.getApp());
        fragment.queryContactsUsers(users);
    }

}
