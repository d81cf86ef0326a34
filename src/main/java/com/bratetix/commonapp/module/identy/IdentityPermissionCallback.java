/*
 * Routes the photo-type dialog's two choices for IdentityActivity according to its mOpTag.
 */
package com.bratetix.commonapp.module.identy;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

import lib.util.SysUtil;

class IdentityPermissionCallback extends PhotoTypeDialog.PermissionCallback {
    final IdentityActivity activity;

    IdentityPermissionCallback(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        // mPerTag records operation 1 or 2 while the permission request is pending;
        // PermissionObserver resets it to -1 afterwards. Any other mOpTag leaves it unchanged.
        if (activity.mOpTag == 1) {
            activity.mPerTag = 1;
        } else if (activity.mOpTag == 2) {
            activity.mPerTag = 2;
        }
        activity.requestPermission();
    }

    @Override
    public void onChoosePhoto() {
        // An mOpTag other than 1 or 2 opens no picker.
        if (activity.mOpTag == 1) {
            SysUtil.choosePhoto(activity, 12);
        } else if (activity.mOpTag == 2) {
            SysUtil.choosePhoto(activity, 13);
        }
    }
}
