/*
 * Listens to an RxJava stream of Boolean values and calls startRecord on the held
 * SkillDetailEditActivity for each true value, while false values, errors and completion trigger
 * nothing.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class RecordPermissionObserver implements Observer<Boolean> {

    final SkillDetailEditActivity activity;

    RecordPermissionObserver(SkillDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onSubscribe(Disposable d) {

    }

    @Override

    public void onNext(Boolean granted) {
        if (granted) {
            activity.startRecord();
        }
    }

    @Override

    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
