/*
 * Forwards the photo-type dialog's choices: taking a photo goes through the camera permission
 * request first, choosing from the gallery goes straight to choosePic.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class RegistPhotoListener extends PhotoTypeDialog.PermissionCallback {

    final RegistEditInfoActivity activity;

    RegistPhotoListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionNeeded() {
        activity.requestPermission();
    }

    @Override
    public void onPicChoose() {
        activity.choosePic();
    }
}
