/*
 * Forwards crop-view events to ImageCropActivity. Every outcome dismisses its progress dialog, and
 * a saved crop is handed back as the PICPATH extra with RESULT_OK before the activity finishes.
 */
package com.bratetix.commonapp.widget.activity.imagecrop;

import android.app.Activity;
import android.content.Intent;

import lib.glide.costumcrop.CropImageView;

class ImageCropCallback extends CropImageView.CropListener {
    final ImageCropActivity activity;

    ImageCropCallback(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e) {
        // Failures only hide the dialog, so the screen stays open and confirm can be pressed
        // again.
        activity.dismissProgress();
    }

    @Override
    public void onCropFailed(Exception e) {
        activity.dismissProgress();
    }

    @Override
    public void onLoaded() {
        activity.dismissProgress();

    }

    @Override
    public void onCropSaved(String picPath) {
        activity.dismissProgress();
        Intent intent = new Intent();
        intent.putExtra("PICPATH", picPath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
