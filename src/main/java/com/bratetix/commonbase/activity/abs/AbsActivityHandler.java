/*
 * Main-thread Handler that turns any message into a call to AbsActivity.onAbsMainThread().
 */
package com.bratetix.commonbase.activity.abs;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 收到消息后回调AbsActivity.onAbsMainThread()的Handler，弱引用持有Activity
 */
public class AbsActivityHandler extends Handler {
    /**
     * A weak reference, so a pending message does not keep the activity in memory; once the
     * activity is collected, messages are ignored.
     */
    private WeakReference<AbsActivity> activityRef;

    public AbsActivityHandler(AbsActivity activity) {
        super();
        if (activityRef == null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null) {
            AbsActivity activity = activityRef.get();
            if (activity != null) {
                activity.onAbsMainThread();
            }
        }
    }
}
