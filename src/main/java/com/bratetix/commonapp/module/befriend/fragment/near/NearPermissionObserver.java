package com.bratetix.commonapp.module.befriend.fragment.near;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Starts location only when both location permissions are granted; on a denial no location event
 * follows, so the list is loaded here, as after a failed location. An error leaves it unloaded.
 */
class NearPermissionObserver implements Observer<Boolean> {

    final NearUserListFragment fragment;

    NearPermissionObserver(NearUserListFragment nearUserListFragment) {
        fragment = nearUserListFragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        // Unboxes the Boolean, so a null emission would throw.
        if (granted) {
            LocationHelper.startLocation();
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
