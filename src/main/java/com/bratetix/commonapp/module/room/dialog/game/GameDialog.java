package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;

import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

public class GameDialog extends RoomActionDialog {
    private GameListListener listener;

    public GameDialog(Context context) {
        super(context);
    }

    public void setListener(GameListListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
    }
}
