/*
 * Receives the boolean result of the location permission request made by
 * SysListMainActivity.startLocation. It then either starts location updates or falls back to the
 * default city and shows a toast.
 */
package com.bratetix.commonapp.module.message.sys;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {
    final SysListMainActivity activity;

    LocationPermissionObserver(SysListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        // The value is true when the requested permissions were granted. On denial, setCityFailure
        // sets only the city fields, so the list is not refreshed here.
        if (aBoolean) {
            LocationHelper.startLocation();
        } else {
            activity.setCityFailure();
            activity.showToastShort(activity.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
