/*
 * Puts the gender chosen in the gender picker into EditInfoActivity's save parameters and saves
 * the profile immediately.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.area.GenderPickerDialog;

/**
 * on select gender action
 */
class GenderSelectAction extends GenderPickerDialog.GenderSelectListener {

    final EditInfoActivity activity;

    GenderSelectAction(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderSelected(String gender) {
        activity.saveParams.gender = gender;
        activity.saveUserInfo();
    }
}
