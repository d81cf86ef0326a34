/*
 * Turns each received broadcast into one onPreHandleCall with the intent's two string extras. It
 * stores the context first, so a subclass can reach it through getContext during that call.
 */
package com.bratetix.alipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives a push of the Aliyun push service, which is not here: a plain stand-in that takes the
 * push as a broadcast with the extras "applyID" and "extraMap" and hands it to onPreHandleCall.
 */
public abstract class AbsAliPushReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The boolean result is not used here, and a missing extra arrives as null.
        onPreHandleCall(intent.getStringExtra("applyID"), intent.getStringExtra("extraMap"));
    }

    protected Context getContext() {
        return context;
    }

    /** True when the push was handled here and no notification is needed. */
    protected abstract boolean onPreHandleCall(String applyID, String extraMap);
}
