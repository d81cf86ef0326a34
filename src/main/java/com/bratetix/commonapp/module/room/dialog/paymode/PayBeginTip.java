/*
 * Two-choice dialog: confirm and cancel each close the dialog and then call their listener method.
 * No tip is set here, so a price appears only if the holder calls setTip.
 */
package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Tells a viewer that the pay mode began and at what price; confirming pays.
 */
public class PayBeginTip extends RoomActionDialog {
    private Listener listener;

    public PayBeginTip(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * setListener and setCallback write the same field; one of them must be called before a choice
     * is tapped, because both choices call the listener directly.
     */
    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_confirm, new Runnable() {
            @Override
            public void run() {
                listener.onPayConfirmed();
            }
        });
        addAction(R.string.room_cancel, new Runnable() {
            @Override
            public void run() {
                listener.onPayDialogClosed();
            }
        });
    }

    /**
     * Empty defaults, so a holder overrides only the methods it needs.
     */
    public static class Listener {
        public void onPayConfirmed() {
        }

        public void onPayDialogClosed() {
        }
    }
}
