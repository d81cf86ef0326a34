package com.bratetix.commonapp.module.room.manage.pk;

import android.content.Context;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

public class PkFriendListDialog extends RoomActionDialog {
    private PkFriendListener listener;

    public PkFriendListDialog(Context context) {
        super(context);
    }

    public void setListener(PkFriendListener listener) {
        this.listener = listener;
    }

    public void setCallback(PkFriendListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
    }

    public static class PkFriendListener {
        public void onUserInfo(String userid, String nickname) {
        }

        public void onPkTo(String leftid, String rightid) {
        }
    }
}
