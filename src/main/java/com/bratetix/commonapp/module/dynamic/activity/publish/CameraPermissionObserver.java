/*
 * Reacts to the result of a camera permission request by opening the camera on the
 * publish-pictures screen when the value is true; a false value, an error or completion does
 * nothing.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CameraPermissionObserver implements Observer<Boolean> {
    final PublishPicActivity activity;

    CameraPermissionObserver(PublishPicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        // granted is compared with true after unboxing, so a null value would throw.
        if (granted == true) {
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
