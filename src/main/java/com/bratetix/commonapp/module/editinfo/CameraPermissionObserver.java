/*
 * Receives the camera permission result for EditInfoActivity and starts camera capture only when
 * permission is granted; a denial, an error or completion does nothing.
 */
package com.bratetix.commonapp.module.editinfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * on camera permission apply action
 */
class CameraPermissionObserver implements Observer<Boolean> {
    final EditInfoActivity activity;

    CameraPermissionObserver(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
        // On a denial the user must pick the photo option again to retry.
        if (granted) {
            activity.takeCamera();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
