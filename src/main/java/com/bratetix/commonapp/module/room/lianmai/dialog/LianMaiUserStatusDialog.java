/*
 * A one-action dialog whose connect action reports onLianMaiConnected to the listener. setListener
 * and setCallback write the same field. setApplying and setLianMaiStatus store the applying and
 * connected flags.
 */
package com.bratetix.commonapp.module.room.lianmai.dialog;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * A viewer's link-mic state: applying, or connected.
 */
public class LianMaiUserStatusDialog extends RoomActionDialog {
    private Listener listener;
    private boolean applying;
    private boolean connected;

    public LianMaiUserStatusDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    public void setApplying(boolean applying) {
        this.applying = applying;
    }

    public void setLianMaiStatus(boolean connected) {
        this.connected = connected;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_lianmai_connect, new Runnable() {
            @Override
            public void run() {
                // A listener must be set before the action is tapped, because this call is not
                // null-checked.
                listener.onLianMaiConnected();
            }
        });
    }

    /**
     * Defaults to a no-op, so a subclass overrides it only to react to the connect tap.
     */
    public static class Listener {
        public void onLianMaiConnected() {
        }
    }
}
