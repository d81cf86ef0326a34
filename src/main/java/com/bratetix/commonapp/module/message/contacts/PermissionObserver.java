/*
 * Passes the result of the READ_CONTACTS request to ContactsActivity, building its pages when the
 * permission is granted and closing it when the permission is denied.
 */
package com.bratetix.commonapp.module.message.contacts;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final ContactsActivity activity;

    PermissionObserver(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Boolean aBoolean) {
        // Errors and completion are ignored, so only a result in onNext changes the screen.
        if (aBoolean) {
            this.activity.onPermissionOK();
        } else {
            this.activity.finish();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
