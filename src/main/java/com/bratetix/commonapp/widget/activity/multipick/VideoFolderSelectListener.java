/*
 * Handles a folder tap from FolderPickPopup: it clears isselected on every folder in mFolders,
 * marks the tapped folder, refilters the grid through showPhotos and shows the folder's name in
 * tv_folder.
 */
package com.bratetix.commonapp.widget.activity.multipick;

class VideoFolderSelectListener implements FolderPickPopup.OnFolderSelectedListener {
    final MultiVideoPickActivity activity;

    VideoFolderSelectListener(MultiVideoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderSelected(VFolder folder) {
        for (VFolder f : activity.mFolders) {
            f.isselected = false;
        }
        folder.isselected = true;
        activity.showPhotos(folder);
        activity.tv_folder.setText(folder.name);
    }
}
