/*
 * Permission result handler for taking a photo: on grant it picks a file path and opens the
 * camera. Denial, errors and completion do nothing.
 */
package com.bratetix.commonapp.module.message.chat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import com.bratetix.commonbase.config.AppConfig;

import lib.util.DateUtil;
import lib.util.SysUtil;

class TakePhotoObserver implements Observer<Boolean> {
    final ChatFragment fragment;

    TakePhotoObserver(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Boolean granted) {
        if (granted.booleanValue()) {
            // The path is PHOTO_DIR plus the current milliseconds plus ".jpg", so 123 ms gives
            // PHOTO_DIR + "123.jpg". It is stored in mTakePhoto before the camera starts, and 3 is
            // passed as the request code.
            this.fragment.mTakePhoto = AppConfig.PHOTO_DIR + DateUtil.getCurrentMS() + ".jpg";
            SysUtil.startCamera(this.fragment, new File(this.fragment.mTakePhoto), 3);
        }
    }
}
