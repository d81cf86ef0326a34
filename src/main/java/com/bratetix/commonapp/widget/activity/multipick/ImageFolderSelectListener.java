/*
 * Handles a folder tap from ImageFolderPopup for MultiImagePickActivity: it clears isselected on
 * every folder in mFolders, marks the tapped folder, shows its photos and puts its name in
 * tv_folder.
 */
package com.bratetix.commonapp.widget.activity.multipick;

class ImageFolderSelectListener implements ImageFolderPopup.FolderSelectListener {
    final MultiImagePickActivity activity;

    ImageFolderSelectListener(MultiImagePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(PFolder folder) {
        for (PFolder f : activity.mFolders) {
            f.isselected = false;
        }
        folder.isselected = true;
        activity.showPhotos(folder);
        activity.tv_folder.setText(folder.name);
    }
}
