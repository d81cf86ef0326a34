package com.bratetix.commonapp.module.room.dialog.pk.all;

import android.content.Context;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

public class PkAllListDialog extends RoomActionDialog {
    private PkAllListener listener;

    public PkAllListDialog(Context context) {
        super(context);
    }

    public void setListener(PkAllListener listener) {
        this.listener = listener;
    }

    public void setCallback(PkAllListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
    }

    public static class PkAllListener {
        public void onUserInfo(String userid, String nickname) {
        }

        public void onPkTo(String leftid, String rightid) {
        }
    }
}
