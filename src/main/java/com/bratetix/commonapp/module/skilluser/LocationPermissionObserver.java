package com.bratetix.commonapp.module.skilluser;

import com.bratetix.amap.LocationHelper;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the location permission result: starts locating when granted; otherwise marks the city
 * as failed, goes on as after a failed location (the tabs come back and the list is asked for) and
 * shows a toast.
 */
class LocationPermissionObserver implements Observer<Boolean> {

    final SkillUserMainActivity activity;

    LocationPermissionObserver(SkillUserMainActivity activity) {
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
            activity.onLocationResult(new LocationResult());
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
