/*
 * loadTagList runs synchronously: it reads the flavor list, sets each item's selected flag, and
 * posts the same list within one call.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.UserBottomFlavors;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Builds the profile page's bottom tabs from the local flavor list and posts them as
 * UserBottomData, the default tab selected.
 */
public class BottomTagListHelper {

    public BottomTagListHelper(Application application, Activity activity) {
    }

    public void loadTagList() {
        ArrayList<UserBottomItem> items = UserBottomFlavors.buildUserBottomList().data;
        for (UserBottomItem item : items) {
            // Only the exact string "1" selects a tab, so null, "0" or "true" leave it unselected.
            // This also overwrites any earlier selection.
            item.selected = "1".equals(item.defaulton);
        }
        UserBottomData data = new UserBottomData();
        data.items = items;
        EventBus.getDefault().post(data);
    }
}
