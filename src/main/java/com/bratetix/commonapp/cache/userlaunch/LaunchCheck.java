/*
 * Keeps a launch-scoped flag for the bind-mobile tip. launchePreOp clears it at each launch,
 * needShowBindMobTip reads it, and closeShowBindMobTip sets it. Every call reads the stored copy
 * again, so the order of calls alone decides what is shown.
 */
package com.bratetix.commonapp.cache.userlaunch;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.cache.user.UserCache;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * Checks made at launch. The bind-mobile tip shows to a signed-in user without a bound mobile
 * until closed, and again after the next launch.
 */
public class LaunchCheck implements Serializable {
    private static final String KEY = "LaunchCheck";
    public boolean bindMobTipClosed;

    private static LaunchCheck get(Context context) {
        LaunchCheck check = CacheStore.read(context, KEY, LaunchCheck.class);
        return check == null ? new LaunchCheck() : check;
    }

    /**
     * Runs once a launch, before the first screen after the splash.
     */
    public static void launchePreOp(Context context) {
        LaunchCheck check = get(context);
        // This clears the flag and saves it, so a tip closed in the last launch shows again.
        check.bindMobTipClosed = false;
        CacheStore.write(context, KEY, check);
    }

    public static boolean needShowBindMobTip(Context context) {
        // A closed tip returns false before the user is read at all.
        if (get(context).bindMobTipClosed) {
            return false;
        }
        // The user comes from a fresh getCache copy, not the empty shared instance.
        UserCache user = UserCache.getInstance().getCache();
        return user.validUser() && StringUtil.isEmptyOrNull(user.bindmobile);
    }

    public static void closeShowBindMobTip(Context context) {
        LaunchCheck check = get(context);
        check.bindMobTipClosed = true;
        // The close is kept only until the next launchePreOp.
        CacheStore.write(context, KEY, check);
    }
}
