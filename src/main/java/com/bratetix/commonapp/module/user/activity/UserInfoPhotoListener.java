/*
 * Maps the photo-type dialog's choices onto the activity: choosing a photo calls choosePic, while
 * taking a photo first goes through requestPermission.
 */
package com.bratetix.commonapp.module.user.activity;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class UserInfoPhotoListener extends PhotoTypeDialog.PermissionCallback {
    final UserInfoActivity activity;

    UserInfoPhotoListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoosePhoto() {
        activity.choosePic();
    }

    @Override
    public void onTakePhoto() {
        activity.requestPermission();
    }
}
