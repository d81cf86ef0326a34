/*
 * Receives the location permission result: when granted it starts the location lookup, otherwise
 * it marks the city lookup as failed on the activity and shows a short toast with the failure
 * text; the other observer events are ignored.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {
    final StartShowActivity activity;

    LocationPermissionObserver(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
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
