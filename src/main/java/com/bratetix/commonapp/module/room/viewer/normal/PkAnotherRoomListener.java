/*
 * When the dialog is confirmed, moves the viewer to mRemoteAnchorRoomNumber and passes the
 * viewer_source_pk_another string to skipToRoom as the source. Only onConfirm is overridden, and
 * it does not call the base.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.confirm.ConfirmDialog;

class PkAnotherRoomListener extends ConfirmDialog.ConfirmCallback {
    final FullScreenPullActivity activity;

    PkAnotherRoomListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.skipToRoom(this.activity.mRemoteAnchorRoomNumber, this.activity.getResources().getString(R.string.viewer_source_pk_another));
    }
}
