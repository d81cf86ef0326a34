/*
 * Turns a gender picked in the dialog into label text and stores the raw value in
 * saveParams.gender.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.editinfo.area.GenderPickerDialog;

class RegistGenderListener extends GenderPickerDialog.GenderSelectListener {

    final RegistEditInfoActivity activity;

    RegistGenderListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderSelected(String gender) {
        // Only "1" shows the boy label; any other value, null included, shows the girl label,
        // while the raw string is saved either way.
        if ("1".equals(gender)) {
            activity.tv_gender.setText(activity.getResources().getString(R.string.gender_boy));
        } else {
            activity.tv_gender.setText(activity.getResources().getString(R.string.gender_girl));
        }
        activity.saveParams.gender = gender;
    }
}
