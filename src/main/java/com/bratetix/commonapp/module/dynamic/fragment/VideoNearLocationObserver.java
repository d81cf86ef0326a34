package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Handles the location permission result for the nearby video fragment.
 */
class VideoNearLocationObserver implements Observer<Boolean> {
    final VideoNearFragment fragment;

    VideoNearLocationObserver(VideoNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        // When permission is granted, location starts; when it is denied, the city is marked
        // failed, the list loads for it as after a failed location, and a toast explains why.
        if (granted) {
            //授权成功
            LocationHelper.startLocation();
        } else {
            fragment.setCityFailure();
            fragment.refreshData();
            fragment.showToastShort(fragment.getResources().getString(R.string.Permission_tip_location_failure));
            //授权失败时的处理
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
