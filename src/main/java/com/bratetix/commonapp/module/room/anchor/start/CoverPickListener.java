/*
 * Routes the photo-type dialog's two choices to the activity: taking a photo first requests cover
 * permission, picking a photo opens the picker.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class CoverPickListener extends PhotoTypeDialog.PermissionCallback {
    final StartShowActivity activity;

    CoverPickListener(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhoto() {
        activity.requestCoverPermission();
    }

    @Override
    public void onPickPhoto() {
        activity.choosePic();
    }
}
