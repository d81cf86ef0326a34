/*
 * Background job that polls the activity's hasCreateRoom flag every 500 ms and, once it is true,
 * joins the RTC room under the activity's room number and the cached user number.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.rtcowt.OwtRtcManager;

class RoomJoinTask implements Runnable {

    final VoiceCallActivity activity;

    RoomJoinTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (!activity.hasCreateRoom) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }

        OwtRtcManager.getInstance().joinRoom(activity.mRoomNumber, UserCache.getInstance().usernumber, null);
    }
}
