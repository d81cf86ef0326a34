/*
 * Sends two server requests built from the device contacts' mobile numbers, each a comma-joined
 * mobiles parameter. requestContacts sends the digit-only numbers as a GET and keeps the contact
 * list for later name matching, and requestFavList sends the numbers unchanged as a POST. Each
 * reply goes through its callback into parseContacts, which fills local names, and then into
 * deliverContacts, which posts the result on the EventBus as ContactsListData or TuiJianListData.
 */
package com.bratetix.commonapp.module.message.contacts;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.WebUrlChecker;
import com.bratetix.commonapp.module.message.contacts.fragment.contacts.ContactsListData;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianListData;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonapp.pojo.contacts.ContactsListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.contacts.entity.ContactUser;

import org.greenrobot.eventbus.EventBus;

public class ContactsLoader {
    private Application application;

    /**
     * Saved by requestContacts and read by parseContacts for both kinds of reply, so
     * recommendation replies get local names only when requestContacts has run before.
     */
    private ArrayList<ContactUser> contactUsers;
    /**
     * Created lazily by the first request of each kind and then reused: each delivery overwrites
     * list and posts the same object again.
     */
    private ContactsListData contactsListData;
    private TuiJianListData tuiJianListData;

    public ContactsLoader(Application application) {
        this.application = application;
    }


    /**
     * A reply goes only to the event of its own request: the recommendation list (fav) as
     * TuiJianListData, the address-book list as ContactsListData. A null list means failure or a
     * non-"200" code.
     */
    final void deliverContacts(ArrayList<ContactsItem> items, boolean fav) {
        if (!fav && this.contactsListData != null) {
            this.contactsListData.list = items;
            EventBus.getDefault().post(this.contactsListData);
        }

        if (fav && this.tuiJianListData != null) {
            this.tuiJianListData.list = items;
            EventBus.getDefault().post(this.tuiJianListData);
        }
    }

    /**
     * Joins the mobiles unchanged, e.g. "12-34" and "56" become "12-34,56". A null or empty list
     * sends no mobiles parameter at all.
     */
    public void requestFavList(ArrayList<ContactUser> users) {
        if (this.tuiJianListData == null) {
            this.tuiJianListData = new TuiJianListData();
        }

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        String mobiles = "";
        if (!ListUtil.isEmptyOrNull(users)) {
            int size = users.size();
            for (int i = 0; i < size; ++i) {
                ContactUser contactUser = users.get(i);
                String currentMobile = contactUser.mobile;
                if (i == 0) {
                    mobiles = currentMobile;
                } else {
                    mobiles = mobiles + "," + currentMobile;
                }

            }
        }

        if (!StringUtil.isEmptyOrNull(mobiles)) {
            params.add("mobiles", mobiles);
        }
        String url = WebUrlChecker.baseUrl + "v4/next/fav?";
        // The reply comes back through FavListCallback, which delivers with fav true.
        this.postRequest(url, params);
    }

    public void requestContacts(ArrayList<ContactUser> users) {
        if (this.contactsListData == null) {
            this.contactsListData = new ContactsListData();
        }
        // Stored before sending so the reply can be matched against these contacts.
        this.contactUsers = users;
        RequestParam params = new HttpHelper.RequestParams();
        String mobiles = "";
        if (!ListUtil.isEmptyOrNull(users)) {
            int size = users.size();
            for (int i = 0; i < size; ++i) {
                ContactUser contactUser = users.get(i);
                // Keeps only the digits, so the server sees plain numbers; local names are matched
                // on the same digits.
                String currentMobile = StringUtil.stringFilterNumber(contactUser.mobile);
                if (i == 0) {
                    mobiles = currentMobile;
                } else {
                    mobiles = mobiles + "," + currentMobile;
                }

            }
        }
        if (!StringUtil.isEmptyOrNull(mobiles)) {
            params.add("mobiles", mobiles);
        }
        String url = WebUrlChecker.baseUrl + "v4/address_list_friends?";
        // The reply comes back through AddressListCallback, which delivers with fav false.
        HttpHelper.getInstance(this.application).get(url, params, new AddressListCallback(this));
    }

    private void postRequest(String url, HttpHelper.RequestParams requestParams) {
        HttpHelper.getInstance(this.application).post(url, requestParams, new FavListCallback(this));
    }

    // Parses the server list and fills in the names saved in the local address book.
    ArrayList<ContactsItem> parseContacts(CallMessage call, String content) {
        ArrayList<ContactsItem> items = null;
        try {
            ContactsListResponse response = new Gson().fromJson(content, ContactsListResponse.class);
            // A code other than "200" returns null. An unparsable body or a null code throws into
            // the outer catch, which reports the body and also returns null.
            if (response.getApi_code().equals("200")) {
                ArrayList<ContactsItem> data = response.data;
                // Names are filled only when both lists are non-empty; otherwise the server list
                // is returned as it came.
                if (!ListUtil.isEmptyOrNull(data) && !ListUtil.isEmptyOrNull(this.contactUsers)) {
                    for (ContactsItem contactsItem : data) {
                        for (ContactUser contactUser : this.contactUsers) {
                            try {
                                // Compares the server mobile with the digits of the local mobile. The
                                // first match wins, and a null mobile is skipped by the catch.
                                if (contactsItem.mobile.equals(StringUtil.stringFilterNumber(contactUser.mobile))) {
                                    contactsItem.localname = contactUser.name;
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // A "200" reply whose data is null also yields null, the same result as a failure.
                items = data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(this.application).reportParseError(call, content);
        }

        return items;
    }
}
