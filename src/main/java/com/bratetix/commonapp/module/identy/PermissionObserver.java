/*
 * Receives the Boolean result of a permission request for IdentityActivity. Granted calls
 * onPermissionOk, while denied shows a toast and closes all progress dialogs. onSubscribe, onError
 * and onComplete do nothing.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final IdentityActivity activity;

    PermissionObserver(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Boolean granted) {

        if (granted) {
            //对应的允许事件
            activity.onPermissionOk();
        } else {
            //对应的拒绝事件
            activity.showToastLong(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.dismissProgressAll();
        }
        // The reset comes after onPermissionOk, so that call can still read which operation was
        // pending.
        activity.mPerTag = -1;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
