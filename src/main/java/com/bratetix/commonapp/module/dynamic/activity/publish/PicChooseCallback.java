/*
 * Passes the photo-type dialog's two events on to the activity: a needed permission goes to
 * requestPermission and a picture choice goes to choosePic.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

class PicChooseCallback extends PhotoTypeDialog.PermissionCallback {
    final PublishPicActivity activity;

    PicChooseCallback(PublishPicActivity activity){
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
