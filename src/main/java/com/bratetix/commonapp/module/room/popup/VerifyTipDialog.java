/*
 * Shows an action dialog with a go-verify action and a cancel action, each forwarding to the
 * stored callback's onConfirm or onCancel.
 */
package com.bratetix.commonapp.module.room.popup;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Tells that the identity check is needed before going live, and offers it.
 */
public class VerifyTipDialog extends RoomActionDialog {
    private PlusFunctionCallback listener;

    public VerifyTipDialog(Context context) {
        super(context);
    }

    /**
     * setListener and setCallback write the same field, so whichever runs later decides where the
     * actions go.
     */
    public void setListener(PlusFunctionCallback listener) {
        this.listener = listener;
    }

    public void setCallback(PlusFunctionCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_verify_go, new Runnable() {
            @Override
            public void run() {
                // The listener is read when the action runs, not when it is added, so it must be
                // set before the user picks an action.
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

    /**
     * A class with empty bodies rather than an interface, so a caller overrides only the hook it
     * needs.
     */
    public static class PlusFunctionCallback {
        public void onConfirm() {
        }

        public void onCancel() {
        }
    }
}
