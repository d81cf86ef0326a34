/*
 * RoomActionDialog with a single share action. Tapping it calls the listener's onShare and then
 * onShareClick, so an override of either name receives the tap.
 */
package com.bratetix.commonapp.module.room.dialog.share;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Offers to share the room.
 */
public class ShareDialog extends RoomActionDialog {
    private Listener listener;

    public ShareDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_share, new Runnable() {
            @Override
            public void run() {
                // Both names fire on every tap, in this order, so a listener that overrides both
                // handles the tap twice.
                listener.onShare();
                listener.onShareClick();
            }
        });
    }

    public static class Listener {
        public void onShare() {
        }

        public void onShareClick() {
        }
    }
}
