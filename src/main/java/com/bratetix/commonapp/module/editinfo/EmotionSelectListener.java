/*
 * Puts the emotion status chosen in the emotion picker into EditInfoActivity's save parameters and
 * saves the profile straight away.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.area.EmotionPickerDialog;

/**
 * on emotion status select action
 */
class EmotionSelectListener implements EmotionPickerDialog.OnEmotionSelectedListener {
    final EditInfoActivity activity;

    EmotionSelectListener(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmotionSelected(String emotion) {
        activity.saveParams.emotion = emotion;
        activity.saveUserInfo();
    }
}
