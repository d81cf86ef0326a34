/*
 * Confirm handler for the photo delete dialog: it removes the item at the activity's stored delete
 * position, lets the activity re-check the photo count, and then redraws the photo grid.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

class DeletePhotoCallback extends PublishDeleteDialog.ConfirmListener {
    final PublishPicActivity activity;

    DeletePhotoCallback(PublishPicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.mPhotos.remove(activity.mDeletePosition);
        activity.checkPhotoNum();
        activity.mAdapter.notifyDataSetChanged();
    }
}
