/*
 * Handles the combined location-permission result from startLocation: on grant it calls
 * LocationHelper.requestLocation, otherwise it stores the default city through setCityFailure and
 * shows a toast.
 */
package com.bratetix.commonapp.module.city.activity;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {
    final CityChooseActivity activity;

    LocationPermissionObserver(CityChooseActivity cityChooseActivity) {
        activity = cityChooseActivity;
    }

    /**
     * The subscription, error and completion signals are all ignored.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            //申请定位
            LocationHelper.requestLocation();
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
