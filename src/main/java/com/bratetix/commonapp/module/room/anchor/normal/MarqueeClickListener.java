/*
 * Opens the marquee's link in the activity routed as "WEBACTIVITY", passing it as the "URL" extra
 * with the current user's token appended.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.config.UrlParams;

import lib.util.StringUtil;

class MarqueeClickListener implements View.OnClickListener {

    final FullScreenPushActivity activity;

    MarqueeClickListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing when there is no cached tip or when its marquee URL is null or empty.
        if (activity.mTipCache == null || StringUtil.isEmptyOrNull(activity.mTipCache.room_marquee_msg_url)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("URL", UrlParams.appendToken(activity.mTipCache.room_marquee_msg_url, activity.mUserInfo.token));
        ActivityRouter.getActivity("WEBACTIVITY").start(activity, intent);
    }
}
