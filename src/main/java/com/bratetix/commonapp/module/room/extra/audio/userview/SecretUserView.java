/*
 * FrameLayout holding one abstract Listener of three no-op seat callbacks. release clears the
 * listener and removes all child views, after which a new listener can be set.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The seats of the secret room; the room screen listens to its clicks and seat changes.
 */
public class SecretUserView extends FrameLayout {
    private Listener listener;

    public SecretUserView(Context context) {
        super(context);
    }

    public SecretUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Lets go of the listener and the seats' views when the room closes. */
    public void release() {
        listener = null;
        removeAllViews();
    }

    /** The seat callbacks, with empty defaults so a screen overrides only those it needs. */
    public abstract static class Listener {
        public void onMuteChanged(boolean toMute) {
        }

        public void onSeatStateChanged(boolean isOpen) {
        }

        /**
         * Four-argument seat callback. The abstract Listener has no abstract methods, so an
         * anonymous subclass compiles even with nothing overridden.
         */
        public void onSeatClick(String userid, boolean isOpen, boolean isMute, int index) {
        }
    }
}
