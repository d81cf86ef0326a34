/*
 * Opens the marquee link from the activity's cached tip in the routed web activity whenever the
 * marquee view is clicked.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.config.UrlParams;

import lib.util.StringUtil;

class MarqueeClickListener implements View.OnClickListener {

    private final FullScreenPullActivity activity;

    MarqueeClickListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when no tip is cached, or when its room_marquee_msg_url is null or
        // empty.
        if (activity.mTipCache == null) {
            return;
        }
        if (StringUtil.isEmptyOrNull(activity.mTipCache.room_marquee_msg_url)) {
            return;
        }
        Intent intent = new Intent();
        // The current user's token is appended with UrlParams.appendToken, and the result is
        // passed under the "URL" extra to the activity routed as "WEBACTIVITY".
        String url = UrlParams.appendToken(activity.mTipCache.room_marquee_msg_url, activity.mUserInfo.token);
        intent.putExtra("URL", url);
        ActivityRouter.getActivity("WEBACTIVITY").startActivity(activity, intent);
    }
}
