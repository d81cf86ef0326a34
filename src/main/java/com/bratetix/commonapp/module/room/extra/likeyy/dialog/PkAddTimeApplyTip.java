/*
 * Yes/no confirm dialog whose question is fixed in the constructor. The answer goes to a Listener
 * (agree or refuse) and to a PkAddTimeCallback (accept or reject), each only when set, and the
 * base class dismisses the dialog afterwards.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratetix.commonapp.R;

/**
 * Asks the anchor to agree to or refuse the other side's request for more team PK time.
 */
public class PkAddTimeApplyTip extends RoomExtraConfirmTip {
    private Listener listener;
    private PkAddTimeCallback callback;

    public void setCallback(PkAddTimeCallback callback) {
        this.callback = callback;
    }

    public PkAddTimeApplyTip(@NonNull Context context) {
        super(context);
        // The text is set before the views exist; the base keeps it and puts it on the view once
        // that view is found.
        setTip(context.getString(R.string.roomextra_pk_addtime_tip));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAnswer(boolean yes) {
        // Both handlers may be set: on yes the listener's onAgree runs before the callback's
        // onAccept, and a null handler is skipped.
        if (yes) {
            if (listener != null) {
                listener.onAgree();
            }
            if (callback != null) {
                callback.onAccept();
            }
        } else {
            if (listener != null) {
                listener.onRefuse();
            }
            if (callback != null) {
                callback.onReject();
            }
        }
    }

    /** The anchor screen's answer. */
    public static class Listener {
        public void onAgree() {
        }

        public void onRefuse() {
        }
    }

    /** The viewer screen's answer. */
    public static class PkAddTimeCallback {
        public void onAccept() {
        }

        public void onReject() {
        }
    }
}
