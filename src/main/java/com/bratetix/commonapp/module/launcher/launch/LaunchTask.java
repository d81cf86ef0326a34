/*
 * Runs the launch steps in order on an executor thread, then posts LaunchMainThread so
 * onMainThread loads configs on the main thread.
 */
package com.bratetix.commonapp.module.launcher.launch;

import org.greenrobot.eventbus.EventBus;

class LaunchTask implements Runnable {

    final LauncherActivity activity;

    LaunchTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getAppMETADATA();
        activity.copyData();
        activity.checkLaunch();
        EventBus.getDefault().post(new LaunchMainThread());
    }
}
