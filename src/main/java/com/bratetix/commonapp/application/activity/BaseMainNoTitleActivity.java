/*
 * Registers with the default EventBus before the base onCreate runs and unregisters in onDestroy,
 * so subscriber methods can already fire during setup.
 */
package com.bratetix.commonapp.application.activity;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the main tab screens without a title bar. They hear the EventBus (the unread count and
 * their lists' results) for as long as they live.
 */
public abstract class BaseMainNoTitleActivity extends BaseTransActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The check avoids the error EventBus raises when the same object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
