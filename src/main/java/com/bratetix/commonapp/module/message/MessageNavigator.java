/*
 * Every entry ends in open, which starts the main screen with no extras and then, only when a user
 * id is cached, starts XmppService with that user's id, token, push flag and the chat and socket
 * hosts from UrlConfig. The unread recount runs last, whether or not the service was started.
 */
package com.bratetix.commonapp.module.message;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.smack.XmppService;

/**
 * Opens the signed-in user's screens after the start: the main hub, which routes on to the tabs
 * (the message tab among them), starts the chat service as this user (the session token is the
 * chat password), then counts the user's unread messages for the tab's badge.
 */
public class MessageNavigator {

    public static void open(Activity activity, UserCache userCache) {
        ActivityRouter.getActivity(ActivityRouter.mainActivity).start(activity, null);
        if (userCache != null && userCache.userid != null) {
            Intent intent = new Intent(activity, XmppService.class);
            intent.putExtra(XmppService.EXTRA_USERID, userCache.userid);
            intent.putExtra(XmppService.EXTRA_PASSWORD, userCache.token);
            intent.putExtra(XmppService.EXTRA_HOST, UrlConfig.imHost);
            // The port is fixed here, while both hosts come from UrlConfig.
            intent.putExtra(XmppService.EXTRA_PORT, 5222);
            intent.putExtra(XmppService.EXTRA_SOCKET, UrlConfig.websocketHost);
            intent.putExtra(XmppService.EXTRA_PUSHON, userCache.ispushon);
            activity.startService(intent);
        }
        // Runs even with no cached user, so the badge count is refreshed in both cases.
        MessageHelper.refreshUnRead();
    }

    /**
     * Identical to open; there is no separate route to the message tab.
     */
    public static void openMessages(Activity activity, UserCache userCache) {
        open(activity, userCache);
    }
}
