/*
 * FrameLayout with no children of its own at construction. It stores one Listener and, in release,
 * drops it and removes every child view. Listener is an abstract class of no-op methods, so a
 * screen subclasses it and overrides only the callbacks it wants.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The seats of the order (paidan) room; the room screen listens to its clicks and seat changes.
 */
public class OrderUserView extends FrameLayout {
    private Listener listener;

    public OrderUserView(Context context) {
        super(context);
    }

    public OrderUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Lets go of the listener and the seats' views when the room closes. */
    public void release() {
        // After release the view holds no listener and no children. setListener can attach a new
        // listener, but this class does not rebuild the child views.
        listener = null;
        removeAllViews();
    }

    /** The seat callbacks, with empty defaults so a screen overrides only those it needs. */
    public abstract static class Listener {
        public void onClearClick(int index) {
        }

        public void onBossWaitClick() {
        }

        public void onCancelMicClick() {
        }

        public void onEditOrderClick() {
        }

        public void onOrderListClick() {
        }

        public void onSongListClick() {
        }

        public void onApplyMicClick() {
        }

        public void onLockChanged(boolean isLocked) {
        }

        public void onPkUserClick(String pkID, boolean isBlue, boolean isOwn, int pinshu) {
        }

        public void onIndexClick(int index) {
        }

        public void onCancelApply() {
        }

        public void onOrderWebClick() {
        }

        public void onApplyMic() {
        }

        public void onSeatStateChanged(boolean isOpen) {
        }

        public void onZhuChiClick(String userid, String userFace) {
        }

        public void onMuteChanged(boolean toMute) {
        }

        public void onSeatClick(String userID, String name) {
        }

        /**
         * This four-argument overload is separate from the two-argument onSeatClick above. Java
         * picks by argument list, so overriding one leaves the other a no-op.
         */
        public void onSeatClick(String userid, boolean isOpen, boolean isMute, int index) {
        }
    }

    /** The anchor screen's name of the same callbacks. */
    public abstract static class UserActionListener extends Listener {
    }
}
