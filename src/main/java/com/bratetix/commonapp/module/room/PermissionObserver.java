/*
 * Receives a permission result as an RxJava Observer. A granted value calls the activity's
 * onPermissionOk, and a denial shows a toast and finishes the activity. Subscription, error and
 * completion signals do nothing, so an error neither proceeds nor finishes.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {

    final WatchLiveActivity activity;

    PermissionObserver(WatchLiveActivity watchLiveActivity) {
        this.activity = watchLiveActivity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (granted) { // 已经申请权限
            activity.onPermissionOk();
        } else { // 拒绝了权限
            activity.showToastLong(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.finishReal();
        }
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }
}
