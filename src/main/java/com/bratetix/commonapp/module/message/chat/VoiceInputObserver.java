/*
 * Permission result handler for voice input: on grant it switches the fragment's input row to
 * voice mode. Denial, errors and completion change nothing.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.View;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class VoiceInputObserver implements Observer<Boolean> {
    final ChatFragment fragment;

    VoiceInputObserver(ChatFragment chatFragment) {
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
            // INVISIBLE keeps the hidden views' space, so the row does not reflow as the voice
            // icon and text field give way to iv_input and tv_voice.
            this.fragment.iv_voice.setVisibility(View.INVISIBLE);
            this.fragment.iv_input.setVisibility(View.VISIBLE);
            this.fragment.et_input.setVisibility(View.INVISIBLE);
            this.fragment.tv_voice.setVisibility(View.VISIBLE);
        }
    }
}
