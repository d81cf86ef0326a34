package com.bratetix.commonapp.module.message;

import android.app.Activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;

/**
 * Opens the signed-in user's screens after the start: the main hub, which routes on to the tabs
 * (the message tab among them), then counts the user's unread messages for the tab's badge.
 */
public class MessageNavigator {

    public static void open(Activity activity, UserCache userCache) {
        ActivityRouter.getActivity(ActivityRouter.mainActivity).start(activity, null);
        MessageHelper.refreshUnRead();
    }

    public static void openMessages(Activity activity, UserCache userCache) {
        open(activity, userCache);
    }
}
