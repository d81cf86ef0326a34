/*
 * Receives the Boolean result of a permission request and passes it on to the PlayLiveActivity. If
 * granted, it continues through onPermissionOk. If refused, it shows a long toast about camera and
 * audio permission and closes the activity. Subscription, error and completion signals are
 * ignored.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionResultObserver implements Observer<Boolean> {
    final PlayLiveActivity activity;

    PermissionResultObserver(PlayLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean isOk) {
        if (isOk) {
            activity.onPermissionOk();
        } else {
            activity.showToastLong(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
