/*
 * Each query call builds a fresh ContactsTopData, posts it on the default EventBus and keeps no
 * reference to it, so every call sends a new list with the first tab selected again. Each tab is a
 * ContactsTopItem with a type key, a label read from string resources through the activity, and a
 * selected flag. The activity must be alive when query runs.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Builds the contacts screen's tabs (phone book contacts on the app, then suggestions) and posts
 * them as ContactsTopData.
 */
public class ContactsTopHelper {
    private final Activity activity;

    public ContactsTopHelper(Application application, Activity activity) {
        this.activity = activity;
    }

    /**
     * Posting is not sticky, so a subscriber registered after this call never sees these tabs;
     * register first, then query.
     */
    public void query() {
        ContactsTopData data = new ContactsTopData();
        data.items = new ArrayList<>();
        data.items.add(item("contacts", R.string.contacts_top_contacts, true));
        data.items.add(item("tuijian", R.string.contacts_top_tuijian, false));
        EventBus.getDefault().post(data);
    }

    /**
     * The name argument is a string resource id that is resolved on every call, so a new query
     * picks up the current resources.
     */
    private ContactsTopItem item(String type, int name, boolean selected) {
        ContactsTopItem item = new ContactsTopItem();
        item.type = type;
        item.name = activity.getResources().getString(name);
        item.selected = selected;
        return item;
    }
}
