/*
 * Base service for the push package whose onBind returns null, so binding clients receive no
 * IBinder.
 */
package com.bratetix.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public abstract class AbsJPushService extends Service {

    public AbsJPushService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

}
