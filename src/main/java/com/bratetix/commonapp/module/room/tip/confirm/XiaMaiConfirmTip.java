/*
 * Adds two actions in order, leaving the mic and then showing the user's card; each tap calls a
 * pair of listener methods, whose empty defaults let callers override one or both.
 */
package com.bratetix.commonapp.module.room.tip.confirm;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Asks before leaving the mic; also opens the seated user's card.
 */
public class XiaMaiConfirmTip extends RoomActionDialog {
    private Listener listener;

    public XiaMaiConfirmTip(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Listener listener) {
        // Writes the same field as setListener; the later call replaces the earlier one.
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_mic_down, new Runnable() {
            @Override
            public void run() {
                // onXiaMai always runs before onConfirm on the same listener, which must be set
                // before any tap.
                listener.onXiaMai();
                listener.onConfirm();
            }
        });
        addAction(R.string.room_user_info, new Runnable() {
            @Override
            public void run() {
                // onUserInfo runs before onShowInfo, so a caller that overrides both gets two
                // calls per tap.
                listener.onUserInfo();
                listener.onShowInfo();
            }
        });
    }

    public static class Listener {
        public void onXiaMai() {
        }

        public void onConfirm() {
        }

        public void onUserInfo() {
        }

        public void onShowInfo() {
        }
    }

    public static class ConfirmListener extends Listener {
    }
}
