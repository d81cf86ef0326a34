/*
 * Confirm dialog for finishing the team PK. A yes calls onConfirm then onLikeYyStart on the one
 * Listener, a no calls onCancel then onLikeYyStop, and with no listener the answer is dropped.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratetix.commonapp.R;

/**
 * Asks whether to finish the team PK: yes confirms (and starts the like game on the viewer side), no cancels (and stops it).
 */
public class TeamPkFinishTip extends RoomExtraConfirmTip {
    private Listener listener;
    /**
     * Same as setListener; whichever of the two is called last wins, since both write one field.
     */
    public void setCallback(Listener listener) {
        setListener(listener);
    }

    public TeamPkFinishTip(@NonNull Context context) {
        super(context);
        setTip(context.getString(R.string.roomextra_teampk_finish_tip));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAnswer(boolean yes) {
        if (listener == null) {
            return;
        }
        // Both methods run on every answer, so an anchor overriding only confirm and cancel and a
        // viewer overriding only the like game pair can share this class.
        if (yes) {
            listener.onConfirm();
            listener.onLikeYyStart();
        } else {
            listener.onCancel();
            listener.onLikeYyStop();
        }
    }

    /** Told of the answer; the anchor overrides confirm and cancel, the viewer the like game start and stop. */
    public static class Listener {
        public void onConfirm() {
        }

        public void onCancel() {
        }

        public void onLikeYyStart() {
        }

        public void onLikeYyStop() {
        }
    }
}
