package com.bratetix.commonapp.module.near;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the location permission result for LocationLiveFragment. On grant it starts locating,
 * and the result returns by event. On denial it falls back to the default city and loads its
 * list, as a failed location does.
 */
class LocationPermissionObserver implements Observer<Boolean> {
    final LocationLiveFragment locationLiveFragment;

    LocationPermissionObserver(LocationLiveFragment fragment) {
        locationLiveFragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean perGranted) {
        // The Boolean is unboxed here, so a null emission would throw.
        if (perGranted) {
            LocationHelper.startLocation();
        } else {
            locationLiveFragment.setCityFailure();
            locationLiveFragment.refreshData();
            locationLiveFragment.showToastShort(locationLiveFragment.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
