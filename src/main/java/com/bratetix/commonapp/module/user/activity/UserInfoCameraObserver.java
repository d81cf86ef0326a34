/*
 * Receives a stream of Boolean values and calls the activity's takeCamera only for true; false
 * values, errors, subscription and completion do nothing.
 */
package com.bratetix.commonapp.module.user.activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class UserInfoCameraObserver implements Observer<Boolean> {
    final UserInfoActivity activity;

    UserInfoCameraObserver(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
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
