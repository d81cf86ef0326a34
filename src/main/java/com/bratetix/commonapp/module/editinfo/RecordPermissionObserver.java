/*
 * Receives the microphone permission result and starts recording in EditInfoActivity only when
 * permission is granted; a denial, an error or completion does nothing.
 */
package com.bratetix.commonapp.module.editinfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * microphone permission apply action
 */
class RecordPermissionObserver implements Observer<Boolean> {
    final EditInfoActivity activity;

    RecordPermissionObserver(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {
        // No message is shown on a denial.
        if (granted) {
            activity.startRecord();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
