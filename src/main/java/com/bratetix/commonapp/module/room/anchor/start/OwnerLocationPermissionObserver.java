/*
 * Receives the location permission result for the start-show view: when granted it starts the
 * location lookup, otherwise it marks the city as failed and shows a toast.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class OwnerLocationPermissionObserver implements Observer<Boolean> {
    final StartShowView owner;

    OwnerLocationPermissionObserver(StartShowView owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            LocationHelper.startLocation();
        } else {
            owner.setCityFailure();
            // The toast goes through the view's activity field, while the text comes from the
            // view's own resources.
            owner.activity.showToastShort(owner.getResources().getString(R.string.Permission_tip_location_failure));
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
