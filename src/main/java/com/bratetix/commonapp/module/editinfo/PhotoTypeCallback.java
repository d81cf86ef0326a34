/*
 * Routes the photo-type dialog's choice for EditInfoActivity: taking a photo first requests camera
 * permission, and choosing one opens the gallery picker.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

/**
 * photo type callback
 */
class PhotoTypeCallback extends PhotoTypeDialog.PermissionCallback {
    final EditInfoActivity activity;

    PhotoTypeCallback(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTakePhotoSelected() {
        activity.requestPermission();
    }

    @Override
    public void onChoosePhotoSelected() {
        activity.choosePic();
    }
}
