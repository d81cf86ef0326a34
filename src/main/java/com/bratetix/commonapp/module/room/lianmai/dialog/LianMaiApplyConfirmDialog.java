/*
 * A one-action dialog whose connect action calls the listener's onConnectReady. setListener and
 * setCallback write the same field, and one of them must run before a tap, since the call is not
 * null-checked.
 */
package com.bratetix.commonapp.module.room.lianmai.dialog;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Asks a viewer before the link-mic connects.
 */
public class LianMaiApplyConfirmDialog extends RoomActionDialog {
    private Listener listener;

    public LianMaiApplyConfirmDialog(Context context) {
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
        addAction(R.string.room_lianmai_connect, new Runnable() {
            @Override
            public void run() {
                listener.onConnectReady();
            }
        });
    }

    /**
     * The callback defaults to a no-op, so callers override it only when they need it.
     */
    public static class Listener {
        public void onConnectReady() {
        }
    }
}
