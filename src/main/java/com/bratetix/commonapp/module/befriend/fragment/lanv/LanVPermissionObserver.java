package com.bratetix.commonapp.module.befriend.fragment.lanv;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Starts location only when both location permissions are granted; a denial or error leaves the
 * list unloaded since no location event will follow.
 */
class LanVPermissionObserver implements Observer<Boolean> {

    final LanVPrinceListFragment fragment;

    LanVPermissionObserver(LanVPrinceListFragment lanVPrinceListFragment) {
        fragment = lanVPrinceListFragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        // Unboxes the Boolean, so a null emission would throw.
        if (granted) {
            LocationHelper.startLocation();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
