/*
 * A one-action dialog whose confirm action passes the stored position to the listener's onConfirm.
 * setPosition and setMode write the same field, and setListener and setCallback write the same
 * listener. The position stays 0 if neither setter runs.
 */
package com.bratetix.commonapp.module.room.manage.mic;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Asks before a seat's (or every seat's) value is cleared.
 */
public class ClearValueConfirmTip extends RoomActionDialog {
    private Listener listener;
    private int position;

    public ClearValueConfirmTip(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMode(int position) {
        this.position = position;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_confirm, new Runnable() {
            @Override
            public void run() {
                // The position is read at tap time, so a setter called while the dialog is open
                // still takes effect.
                listener.onConfirm(position);
            }
        });
    }

    public static class Listener {
        public void onConfirm(int pos) {
        }
    }
}
