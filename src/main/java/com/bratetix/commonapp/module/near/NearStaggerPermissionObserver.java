/*
 * Handles the permission result requested in NearStaggerFragment.startLocation. When it is
 * granted, LocationHelper starts locating, and the fragment reloads on its first successful
 * LocationResult event; when it is denied, the default city is set and a toast is shown, but no
 * list is requested.
 */
package com.bratetix.commonapp.module.near;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class NearStaggerPermissionObserver implements Observer<Boolean> {
    final NearStaggerFragment nearStaggerFragment;

    NearStaggerPermissionObserver(NearStaggerFragment fragment) {
        nearStaggerFragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean perGranted) {
        if (perGranted) {
            LocationHelper.startLocation();
        } else {
            nearStaggerFragment.setCityFailure();
            nearStaggerFragment.showToastShort(nearStaggerFragment.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
