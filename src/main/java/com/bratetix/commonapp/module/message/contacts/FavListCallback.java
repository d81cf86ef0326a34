/*
 * Completes the recommendation request from ContactsLoader.requestFavList: the body is parsed like
 * an address-book reply, and either outcome goes to deliverContacts with fav true, which posts
 * TuiJianListData.
 */
package com.bratetix.commonapp.module.message.contacts;

import com.bratetix.commonapp.pojo.contacts.ContactsItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class FavListCallback extends SimpleCallback {
    final ContactsLoader loader;

    FavListCallback(ContactsLoader contactsLoader) {
        this.loader = contactsLoader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        // Failure is delivered as a null list, so subscribers still get an event.
        this.loader.deliverContacts(null, true);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        ArrayList<ContactsItem> items = this.loader.parseContacts(callMessage, result);
        this.loader.deliverContacts(items, true);
    }
}
