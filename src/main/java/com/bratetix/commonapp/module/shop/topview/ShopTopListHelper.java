/*
 * Call setType before queryTopList: the posted ShopTopData copies type at post time and otherwise
 * carries 0. queryTopList runs synchronously, building the list, marking the selection and posting
 * in the same call, and refresh simply repeats it.
 */
package com.bratetix.commonapp.module.shop.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.ShopTopFlavors;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Builds the shop's tabs from the local flavor list and posts them as ShopTopData, the default tab
 * selected.
 */
public class ShopTopListHelper {
    private final Activity activity;
    private int type;

    public ShopTopListHelper(Application application, Activity activity) {
        this.activity = activity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void queryTopList() {
        ArrayList<ShopTopItem> items = ShopTopFlavors.buildShopTopList(activity.getResources()).data;
        for (ShopTopItem item : items) {
            // This overwrites any earlier selected value, so every refresh resets the selection to
            // the default tabs.
            item.selected = item.isDefaultOn();
        }
        ShopTopData data = new ShopTopData();
        data.type = type;
        data.items = items;
        EventBus.getDefault().post(data);
    }

    public void refresh() {
        queryTopList();
    }
}
