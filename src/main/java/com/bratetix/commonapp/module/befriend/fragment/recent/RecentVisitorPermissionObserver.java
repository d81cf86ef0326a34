package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Starts location only when the permissions are granted. On denial or error nothing happens, so
 * the list is never loaded.
 */
class RecentVisitorPermissionObserver implements Observer<Boolean> {
    final RecentVisitorFragment fragment;

    RecentVisitorPermissionObserver(RecentVisitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Boolean granted) {
        // If permission is denied, no location result is posted and the first query never runs.
        if (granted) {
            LocationHelper.startLocation();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }
}
