/*
 * Routes the photo-type dialog's choice for EditLiveCoverActivity: taking a photo goes through the
 * camera permission request first, while choosing a photo opens the gallery at once.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

/**
 * livecover type callback
 */
class LiveCoverPhotoTypeCallback extends PhotoTypeDialog.PermissionCallback {
    final EditLiveCoverActivity activity;

    LiveCoverPhotoTypeCallback(final EditLiveCoverActivity activity) {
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
