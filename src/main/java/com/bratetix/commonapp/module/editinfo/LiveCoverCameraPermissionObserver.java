/*
 * Receives the camera permission result for EditLiveCoverActivity and starts capture only when
 * permission is granted; a denial, an error or completion is ignored.
 */
package com.bratetix.commonapp.module.editinfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * on cameara apply permisson action
 */
class LiveCoverCameraPermissionObserver implements Observer<Boolean> {
    final EditLiveCoverActivity activity;

    LiveCoverCameraPermissionObserver(final EditLiveCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
        // A denial leaves the cover unchanged and shows no message.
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
