/*
 * Handles the result of LauncherActivity's permission request: when every permission is granted it
 * starts the launch work through onPermissionOK, and otherwise it shows the permission tip and
 * schedules the delayed exit through exitWithTip. The subscribe, error and complete callbacks do
 * nothing.
 */
package com.bratetix.commonapp.module.launcher.launch;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final LauncherActivity activity;

    PermissionObserver(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            activity.onPermissionOK();
        } else {
            String tip = activity.getResources().getString(R.string.Launcher_tip_permission);
            activity.exitWithTip(tip);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
