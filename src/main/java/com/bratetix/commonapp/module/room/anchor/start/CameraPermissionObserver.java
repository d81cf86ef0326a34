/*
 * Receives the result of a camera permission request and opens the camera on the activity only
 * when it is granted; subscription, error and completion events are ignored.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CameraPermissionObserver implements Observer<Boolean> {
    final StartShowActivity activity;

    CameraPermissionObserver(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted){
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
