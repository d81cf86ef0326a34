package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the location permission result; only a granted permission starts location, otherwise the
 * city is marked failed, the list reloads as after a failed location, and a toast is shown.
 */
class LocationPermissionObserver implements Observer<Boolean> {

    final SkillTypeUsersActivity activity;

    LocationPermissionObserver(SkillTypeUsersActivity activity) {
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
            activity.refreshList();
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
