/*
 * One-choice dialog. setGift stores the gift id and puts its price into the tip. Tapping the
 * reward button closes the dialog and hands that id to the listener.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Offers the won game's gift as a reward to the anchor.
 */
public class DaShangTip extends RoomActionDialog {
    private Listener listener;

    public DaShangTip(Context context) {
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
        addAction(R.string.room_dashang, new Runnable() {
            @Override
            public void run() {
                // Sends the id from the last setGift call; if setGift was never called, the id is
                // null.
                listener.onGameStart(giftId);
            }
        });
    }

    private String giftId;

    public void setGift(String giftId, String giftImg, String giftPrice) {
        this.giftId = giftId;
        setTip(getContext().getString(R.string.room_dashang_tip, giftPrice));
    }

    /**
     * Empty default, so a holder overrides only onGameStart.
     */
    public static class Listener {
        public void onGameStart(String giftId) {
        }
    }
}
