/*
 * Receives the camera permission result requested by the scan activity and opens the scanner's
 * camera only on a grant; a denial, the subscription handle, errors and completion are all
 * ignored.
 */
package com.bratetix.commonapp.module.qrcode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class CameraPermissionObserver implements Observer<Boolean> {

    final QRScanActivity activity;

    CameraPermissionObserver(QRScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            activity.scanView.openCamera();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
