package com.bratetix.commonapp.module.befriend.fragment.near;

import com.bratetix.amap.LocationHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Starts location only when both location permissions are granted; a denial or error leaves the
 * list unloaded.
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
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
