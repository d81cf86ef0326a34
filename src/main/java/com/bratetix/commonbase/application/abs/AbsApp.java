/*
 * Keeps the one application object in a static field, sets up the folder paths at start, and
 * tracks the open activities with the most recent on top.
 */
package com.bratetix.commonbase.application.abs;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonbase.config.AppConfig;

import java.util.Stack;

/**
 * The application: keeps the open activities in the order they were made.
 */
public abstract class AbsApp extends Application {
    private static AbsApp sInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static AbsApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before AppConfig.init runs, and null until onCreate.
        sInstance = this;
        AppConfig.init(this);
    }

    public void pushActivity(Activity activity) {
        // Removing first means each activity appears only once and moves to the top when pushed
        // again.
        mActivityStack.remove(activity);
        mActivityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        return mActivityStack;
    }

    /**
     * The same live stack that getActivityStack returns, not a copy.
     */
    public Stack<Activity> getActivities() {
        return mActivityStack;
    }

    /**
     * Hooks for the app when an activity comes to or leaves the front.
     */
    public void onActivityStarted(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }
}
