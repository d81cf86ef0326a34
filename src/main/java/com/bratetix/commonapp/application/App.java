/*
 * Stores itself as the static instance in onCreate, so i(), getApp and getInstance return null
 * before that and the same object after. It owns four small state holders that last for the
 * process: sign-in progress, values passed between screens, session choices and the horn rate
 * limiter. exitApp works on the activity stack it inherits from AbsApp.
 */
package com.bratetix.commonapp.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.router.routes.AmapGetLocationActivity;
import com.bratetix.commonbase.application.abs.AbsApp;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.util.ArrayList;

/**
 * The application named in the manifest, and what the screens share while the app runs.
 */
public class App extends AbsApp {
    private static App sApp;
    private final LoginState mLoginState = new LoginState();
    private final Cache mCache = new Cache();
    private final Session mSession = new Session();
    private final LaBaLimiter mLaBaLimiter = new LaBaLimiter();
    private boolean mExitOnBack = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super, so the accessors work for everything later in onCreate.
        sApp = this;
        // Bugly's hot-fix manager hands this application to the screens (TinkerManager.getApplication()); patching stays off
        Beta.installTinker(new DefaultApplicationLike(this, ShareConstants.TINKER_DISABLE, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), new Intent()));
        // the map's location picker is the one route registered rather than built by the router
        ActivityRouter.putActivity(ActivityRouter.amapGetLocationActivity, new AmapGetLocationActivity());
    }

    public static App i() {
        return sApp;
    }

    public static App getApp() {
        return sApp;
    }

    public static App getInstance() {
        return sApp;
    }

    public LoginState getLoginState() {
        return mLoginState;
    }

    public Cache getCache() {
        return mCache;
    }

    public Session getSession() {
        return mSession;
    }

    public LaBaLimiter getLaBaLimiter() {
        return mLaBaLimiter;
    }

    public void setExitOnBack(boolean exitOnBack) {
        mExitOnBack = exitOnBack;
    }

    /**
     * Finishes every open activity, newest first; with killProcess the process ends too.
     */
    public void exitApp(boolean killProcess) {
        // Loops over a copy, so the loop is not affected if finishing an activity changes the
        // stack.
        ArrayList<Activity> activities = new ArrayList<>(getActivityStack());
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        // Cleared after the loop, so the stack ends empty even for activities that finish left in
        // it.
        getActivityStack().clear();
        if (killProcess) {
            // Ends the current process, so code after exitApp(true) does not run.
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Where the sign-in stands in this run.
     */
    public static class LoginState {
        public boolean registFinished;
        public boolean sdkReady;
    }

    /**
     * What a screen leaves for the next one in this run.
     */
    public static class Cache {
        public boolean fromRegist;
    }

    /**
     * Choices the user made that hold until the app ends.
     */
    public static class Session {
        public boolean bindMobileSkipped;
    }

    /**
     * Lets one horn (laba) message through at most every given number of seconds.
     */
    public static class LaBaLimiter {
        /**
         * -1 means nothing has been sent yet, so the first call always passes.
         */
        private long lastSendMS = -1;

        public synchronized boolean canSend(int seconds) {
            long now = SystemClock.elapsedRealtime();
            // elapsedRealtime ignores wall-clock changes. For example, with seconds = 10 and the
            // last send at 5000 ms, a call at 12000 is refused (7000 < 10000). A call at 15000
            // passes and becomes the new mark. A refused call leaves the mark unchanged.
            if (lastSendMS >= 0 && now - lastSendMS < seconds * 1000L) {
                return false;
            }
            lastSendMS = now;
            return true;
        }
    }
}
