/*
 * Adds one apply action; on tap it calls onApply and then onConfirm on the stored listener, whose
 * empty defaults let callers override either one.
 */
package com.bratetix.commonapp.module.room.tip.confirm;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Asks before applying for the mic.
 */
public class ShangMaiConfirmTip extends RoomActionDialog {
    private Listener listener;

    public ShangMaiConfirmTip(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Writes the same field as setListener, so whichever was called last wins.
     */
    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_mic_apply, new Runnable() {
            @Override
            public void run() {
                // A listener must be set before the action is tapped, because run calls it without
                // a null check.
                listener.onApply();
                listener.onConfirm();
            }
        });
    }

    public static class Listener {
        public void onApply() {
        }

        public void onConfirm() {
        }
    }

    public static class ConfirmListener extends Listener {
    }
}
