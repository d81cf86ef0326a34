/*
 * Takes the camera permission result from RxPermissions and opens the camera through takeCamera
 * only when it is granted; a denial, an error or completion does nothing.
 */
package com.bratetix.commonapp.module.login.regist;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CameraPermissionObserver implements Observer<Boolean> {

    final RegistEditInfoActivity activity;

    CameraPermissionObserver(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Boolean value) {
        if (value) {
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
