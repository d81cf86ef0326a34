/*
 * Lists applicants as one action each and reports the tapped applicant to the listener's onAgree.
 * The actions are rebuilt from the stored users whenever the dialog is shown, and at once when
 * setApplyUsers arrives while it is open, so an update during display replaces the rows. The
 * listener must be set before a tap.
 */
package com.bratetix.commonapp.module.room.manage.lianmai;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import java.util.ArrayList;

/**
 * The viewers who applied to link mics: agreeing connects one.
 */
public class UserLianMaiApplyListDialog extends RoomActionDialog {
    private UserLianMaiApplyListener listener;
    private BaseActivity activity;

    public UserLianMaiApplyListDialog(Context context) {
        super(context);
    }

    public void setListener(UserLianMaiApplyListener listener) {
        this.listener = listener;
    }

    public void setCallback(UserLianMaiApplyListener listener) {
        this.listener = listener;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onAddActions() {
    }

    private ArrayList<UserLianMaiApplyInfo> users = new ArrayList<>();

    public void setApplyUsers(ArrayList<UserLianMaiApplyInfo> users) {
        // Null becomes an empty list, so showUsers never loops over null and simply shows no rows.
        this.users = users == null ? new ArrayList<UserLianMaiApplyInfo>() : users;
        if (isShowing()) {
            showUsers();
        }
    }

    @Override
    public void show() {
        super.show();
        showUsers();
    }

    private void showUsers() {
        // Clearing first keeps repeated shows or updates from duplicating rows.
        clearActions();
        for (final UserLianMaiApplyInfo user : users) {
            addAction(R.string.room_lianmai_connect, new Runnable() {
                @Override
                public void run() {
                    // The applicant's id is passed as both arguments.
                    listener.onAgree(user.userid, user.userid);
                }
            }).setText(getContext().getString(R.string.room_lianmai_agree_user, user.userid));
        }
    }

    public static class UserLianMaiApplyListener {
        public void onUserInfo(String leftid, String rightid) {
        }

        public void onAgree(String leftid, String rightid) {
        }
    }
}
