package com.bratetix.commonapp.module.befriend.fragment.newface;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Starts a location request only if both location permissions are granted. On a refusal no
 * location result follows, so the list gets its first load here, as after a failed location; an
 * error does nothing.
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
        } else {
            fragment.refreshData();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }


}
