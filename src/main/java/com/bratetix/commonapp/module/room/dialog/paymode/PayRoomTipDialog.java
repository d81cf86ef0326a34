/*
 * Confirm/cancel dialog built on RoomActionDialog. onAddActions registers two actions whose
 * runnables call the stored PayRoomTipCallback, and setTipText passes the message on to setTip.
 * setListener and setCallback do the same thing and overwrite the same field.
 */
package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Tells the price of a paid room before it is entered.
 */
public class PayRoomTipDialog extends RoomActionDialog {
    private PayRoomTipCallback listener;

    public PayRoomTipDialog(Context context) {
        super(context);
    }

    public void setListener(PayRoomTipCallback listener) {
        this.listener = listener;
    }

    public void setCallback(PayRoomTipCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
        // Both runnables call listener directly, so one of the two setters must run before the
        // user can pick an action.
        addAction(R.string.room_confirm, new Runnable() {
            @Override
            public void run() {
                listener.onConfirm();
            }
        });
        addAction(R.string.room_cancel, new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    public void setTipText(String text) {
        setTip(text);
    }

    public static class PayRoomTipCallback {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
