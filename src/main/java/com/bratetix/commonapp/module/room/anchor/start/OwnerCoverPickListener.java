/*
 * Routes the photo-type dialog's choices to the start-show view: taking a photo requests cover
 * permission, picking one opens the picker.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class OwnerCoverPickListener extends PhotoTypeDialog.PermissionCallback {
    final StartShowView owner;

    OwnerCoverPickListener(StartShowView owner) {
        this.owner = owner;
    }

    @Override
    public void onTakePhoto() {
        owner.requestCoverPermission();
    }

    @Override
    public void onPickPhoto() {
        owner.choosePic();
    }
}
