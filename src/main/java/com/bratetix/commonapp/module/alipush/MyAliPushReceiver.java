/*
 * Intercepts push calls before they are handled further. For applyID "1v1" with the screen on, it
 * opens PlayLiveActivity with the push's extraMap and returns true. Every other case returns
 * false.
 */
package com.bratetix.commonapp.module.alipush;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.bratetix.alipush.AbsAliPushReceiver;
import com.bratetix.commonapp.module.room.PlayLiveActivity;

public class MyAliPushReceiver extends AbsAliPushReceiver {
    @Override
    protected boolean onPreHandleCall(String applyID, String extraMap) {
        if ("1v1".equals(applyID)) {
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = pm.isInteractive();
            Log.d("AbsAliPushReceiver", "onPreHandleCall: isScreenOn = " + isScreenOn);
            if (isScreenOn) {
                Intent intent = new Intent();
                // NEW_TASK lets the start succeed from the receiver's context, which need not be
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extraMap", extraMap);
                PlayLiveActivity.startFrom(getContext(), intent);
                return true;
            }
        }
        return false;
    }
}
