/*
 * Adds one open-guardian action that calls onKaiShouHu, and lets the caller set the tip text
 * through setText.
 */
package com.bratetix.commonapp.module.room.tip.confirm;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Offers to become the room's guardian, with the tip given.
 */
public class ShouHuConfirmTip extends RoomActionDialog {
    private Listener listener;

    public ShouHuConfirmTip(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Listener listener) {
        // Writes the same field as setListener; the last call wins.
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_shouhu_open, new Runnable() {
            @Override
            public void run() {
                // Set a listener before showing the tip, because run calls it without a null
                // check.
                listener.onKaiShouHu();
            }
        });
    }

    public void setText(String text) {
        // Forwards straight to the base dialog's setTip.
        setTip(text);
    }

    public static class Listener {
        public void onKaiShouHu() {
        }
    }
}
