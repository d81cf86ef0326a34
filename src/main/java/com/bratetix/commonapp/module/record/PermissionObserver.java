/*
 * Receives the combined camera and microphone permission result requested by
 * RecordVideoPreActivity. A grant hands control back to the activity's onPermissionOk, while a
 * denial shows a long toast and finishes the activity.
 */
package com.bratetix.commonapp.module.record;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {

    final RecordVideoPreActivity activity;

    PermissionObserver(RecordVideoPreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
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
