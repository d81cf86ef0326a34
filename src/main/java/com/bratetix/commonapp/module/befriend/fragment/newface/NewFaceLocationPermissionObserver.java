package com.bratetix.commonapp.module.befriend.fragment.newface;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Starts a location request only if both location permissions are granted. A refusal or an error
 * does nothing, so the list never gets its first load.
 */
class NewFaceLocationPermissionObserver implements Observer<Boolean> {
    final NewFaceListFragment fragment;

    NewFaceLocationPermissionObserver(NewFaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) {
            LocationHelper.requestLocation();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }


}
