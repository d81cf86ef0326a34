/*
 * Handles the Boolean result of a permission request for YXTH5Activity. True resumes identity
 * start with the JSON the activity is holding. False shows the permission-failure toast and closes
 * every progress indicator.
 */
package com.bratetix.commonapp.module.yushang.activity;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class YXTH5PermissionObserver implements Observer<Boolean> {
    final YXTH5Activity activity;

    YXTH5PermissionObserver(YXTH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean isSucceed) {
        if (isSucceed) {
            // mHoldH5Json is read when the result arrives, so the activity must have stored it
            // before asking for permission.
            activity.startIdentity(activity.mHoldH5Json);
        } else {
            activity.showToastLong(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.dismissProgressAll();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
