/*
 * Completes the address-book request from ContactsLoader.requestContacts: a successful body is
 * parsed and matched to local names, and either outcome goes to deliverContacts with fav false,
 * which posts ContactsListData.
 */
package com.bratetix.commonapp.module.message.contacts;

import com.bratetix.commonapp.pojo.contacts.ContactsItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class AddressListCallback extends SimpleCallback {
    final ContactsLoader loader;

    AddressListCallback(ContactsLoader contactsLoader) {
        this.loader = contactsLoader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        // Failure is delivered as a null list, so subscribers still get an event and can show an
        // empty state.
        this.loader.deliverContacts(null, false);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        ArrayList<ContactsItem> items = this.loader.parseContacts(callMessage, result);
        this.loader.deliverContacts(items, false);
    }
}
