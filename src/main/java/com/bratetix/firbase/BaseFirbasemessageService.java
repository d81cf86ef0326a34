/*
 * Started service that turns each start command into one onPushMessage call built from two string
 * extras, then stops that start; a subclass supplies only onPushMessage.
 */
package com.bratetix.firbase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Receives a Firebase Cloud Messaging push; Firebase is not here: a plain stand-in that takes the
 * push as a start with the extras "messageid" and "params" and hands it to onPushMessage.
 */
public abstract class BaseFirbasemessageService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra arrives as null.
            onPushMessage(intent.getStringExtra("messageid"), intent.getStringExtra("params"));
        }
        // stopSelf with startId stops the service only if no newer start has arrived since, so
        // overlapping pushes are each handled.
        stopSelf(startId);
        // Not sticky: once killed, the service is not restarted until a new start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called on the main thread from onStartCommand, so slow work must be moved off it.
     */
    protected abstract void onPushMessage(String messageid, String params);
}
