/*
 * Picks and decodes the status badge on a worker thread. The anchor image is used when the viewed
 * user is the logged-in user. Otherwise the joined or not-joined image is chosen from the
 * activity's fan-card info, and then the activity's FGStatusBitMap holder is posted on the
 * EventBus.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class FGStatusBitmapTask implements Runnable {
    final JoinFGHalfActivity activity;

    FGStatusBitmapTask(JoinFGHalfActivity joinFGHalfActivity) {
        this.activity = joinFGHalfActivity;
    }

    @Override
    public void run() {
        int resid;
        if (activity.mUserId.equals(UserCache.getInstance().getCache().userid)) {
            resid = R.drawable.fgstatus_anchor;
        } else {
            // A null mFGInfo, as before any successful fan-card reply, counts as not joined.
            if (activity.mFGInfo != null && activity.mFGInfo.isJoined()) {
                resid = R.drawable.fgstatus_on;
            } else {
                resid = R.drawable.fgstatus_no;
            }
        }

        if (activity.fgStatusBitMap == null) {
            activity.fgStatusBitMap = new FGStatusBitMap();
        }


        activity.fgStatusBitMap.bitmap = BitmapUtil.resToBitmapHD(activity.getResources(), resid);
        EventBus.getDefault().post(activity.fgStatusBitMap);
    }
}
