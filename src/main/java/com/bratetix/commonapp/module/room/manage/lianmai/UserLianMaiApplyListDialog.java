package com.bratetix.commonapp.module.room.manage.lianmai;

import android.content.Context;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

public class UserLianMaiApplyListDialog extends RoomActionDialog {
    private UserLianMaiApplyListener listener;

    public UserLianMaiApplyListDialog(Context context) {
        super(context);
    }

    public void setListener(UserLianMaiApplyListener listener) {
        this.listener = listener;
    }

    public void setCallback(UserLianMaiApplyListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
    }

    public static class UserLianMaiApplyListener {
        public void onUserInfo(String leftid, String rightid) {
        }

        public void onAgree(String leftid, String rightid) {
        }
    }
}
