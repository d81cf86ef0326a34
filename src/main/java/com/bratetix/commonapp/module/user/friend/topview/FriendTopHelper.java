/*
 * loadTopList reads the screen's intent, builds two FriendTopItem entries through item, and posts
 * them synchronously. The activity supplies both the extra and the string resources.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Builds the fans and follows screen's tabs (fans, then follows; the one of the screen's
 * FRIENDINDEX extra selected) and posts them as FriendTopData.
 */
public class FriendTopHelper {
    private final Activity activity;

    public FriendTopHelper(Application application, Activity activity) {
        this.activity = activity;
    }

    public void loadTopList() {
        // A missing extra defaults to 0, which selects fans. A value other than 0 or 1, such as 2,
        // leaves neither tab selected.
        int index = activity.getIntent().getIntExtra("FRIENDINDEX", 0);
        FriendTopData data = new FriendTopData();
        data.items = new ArrayList<>();
        data.items.add(item("fan", R.string.fan_activity_title, index == 0));
        data.items.add(item("fav", R.string.fav_activity_title, index == 1));
        EventBus.getDefault().post(data);
    }

    private FriendTopItem item(String type, int name, boolean selected) {
        FriendTopItem item = new FriendTopItem();
        item.type = type;
        // The name is resolved to text here, so subscribers get ready labels in the current
        // locale.
        item.name = activity.getResources().getString(name);
        item.selected = selected;
        return item;
    }
}
