package com.bratetix.commonapp.module.befriend.fragment.recent;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Starts location only when the permissions are granted. On denial the list is loaded here, as
 * after a failed location; on an error nothing happens.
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
        // If permission is denied, no location result is posted, so the first query runs here.
        if (granted) {
            LocationHelper.startLocation();
        } else {
            fragment.refreshData();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }
}
