/*
 * Receives the single Boolean result of a location permission request for NearFragment. A grant
 * starts LocationHelper locating; a denial sets the fragment's default city and shows a short
 * toast, and no list is requested here.
 */
package com.bratetix.commonapp.module.near;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class NearPermissionObserver implements Observer<Boolean> {
    final NearFragment nearFragment;

    NearPermissionObserver(NearFragment fragment) {
        nearFragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean perGranted) {
        if (perGranted) {
            LocationHelper.startLocation();
        } else {
            nearFragment.setCityFailure();
            nearFragment.showToastShort(nearFragment.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
