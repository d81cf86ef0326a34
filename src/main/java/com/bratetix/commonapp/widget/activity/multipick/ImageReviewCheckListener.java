/*
 * Copies a CompoundButton's checked state into the activity's isReviewOnce field on every change,
 * and keeps no state of its own.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.widget.CompoundButton;

class ImageReviewCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MultiImagePickActivity activity;

    ImageReviewCheckListener(MultiImagePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isReviewOnce = isChecked;
    }
}
