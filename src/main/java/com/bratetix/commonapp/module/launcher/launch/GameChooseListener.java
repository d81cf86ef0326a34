/*
 * A Runnable for code that runs it later; run closes the whole app through App.exitApp with false.
 */
package com.bratetix.commonapp.module.launcher.launch;

import com.bratetix.commonapp.application.App;

/** Runs after the failed-config tip has shown, and leaves the app. */
class GameChooseListener implements Runnable {
    final LauncherActivity activity;

    GameChooseListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.getApp().exitApp(false);
    }
}
