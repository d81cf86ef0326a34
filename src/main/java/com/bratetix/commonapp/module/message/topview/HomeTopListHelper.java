/*
 * Each query builds a new MessageTopData of five MessageTopItem tabs, posts it on the default
 * EventBus and keeps no reference to it, so every call sends a fresh list with the first tab
 * selected again. The labels come from string resources through the activity, so the activity must
 * be alive when query runs.
 */
package com.bratetix.commonapp.module.message.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.message.top.MessageTopItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Builds the message screen's tabs (conversations first and chosen, then friends, follows, notices and
 * people to meet) and
 * posts them as MessageTopData.
 */
public class HomeTopListHelper {
    private final Activity activity;

    public HomeTopListHelper(Application application, Activity activity) {
        this.activity = activity;
    }

    /**
     * Posting is not sticky, so subscribers registered after this call never see the tabs; call
     * this only after they register.
     */
    public void query() {
        MessageTopData data = new MessageTopData();
        data.items = new ArrayList<>();
        data.items.add(item("conversation", R.string.message_top_conversation, true));
        data.items.add(item("friend", R.string.message_top_friend, false));
        data.items.add(item("focus", R.string.message_top_focus, false));
        data.items.add(item("msgmix", R.string.message_top_msgmix, false));
        data.items.add(item("befriend", R.string.message_top_befriend, false));
        EventBus.getDefault().post(data);
    }

    /**
     * The name argument is a string resource id that is resolved when the tab is built.
     */
    private MessageTopItem item(String type, int name, boolean selected) {
        MessageTopItem item = new MessageTopItem();
        item.type = type;
        item.name = activity.getResources().getString(name);
        item.selected = selected;
        return item;
    }
}
