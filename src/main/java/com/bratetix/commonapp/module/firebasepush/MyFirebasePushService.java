/*
 * Handles push messages passed in by the base service. A message whose id is "1v1" opens
 * PlayLiveActivity with the raw params string under the "extraMap" extra, and any other id is
 * ignored.
 */
package com.bratetix.commonapp.module.firebasepush;

import android.content.Intent;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.firbase.BaseFirbasemessageService;

public class MyFirebasePushService extends BaseFirbasemessageService {
    @Override
    protected void onPushMessage(String messageid, String params) {
        if ("1v1".equals(messageid)) {
            Intent intent = new Intent();
            intent.putExtra("extraMap", params);
            PlayLiveActivity.startFrom(App.getApp().getApplicationContext(), intent);
        }
    }
}
