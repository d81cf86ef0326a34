/*
 * Reports a tap as fast when it hits the same view id as the previous call less than INTERVAL_MS
 * later. One shared record of the last id and time, guarded by the class lock, is updated on every
 * call, so a tap on another view resets it.
 */
package com.bratetix.commonapp.util;

import android.os.SystemClock;

/**
 * Tells a second tap on the same view within INTERVAL_MS apart, so it is ignored.
 */
public class ClickThrottle {
    public static final long INTERVAL_MS = 500;
    private static int lastId;
    /**
     * Starts one interval in the past, so the first call is never fast, even for view id 0 at
     * elapsed time 0: 0 - (-500) is 500, which is not below 500.
     */
    private static long lastTime = -INTERVAL_MS;

    public static synchronized boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = viewId == lastId && now - lastTime < INTERVAL_MS;
        lastId = viewId;
        lastTime = now;
        return fast;
    }

    public static boolean isThrottled(int viewId) {
        return isFastClick(viewId);
    }
}
