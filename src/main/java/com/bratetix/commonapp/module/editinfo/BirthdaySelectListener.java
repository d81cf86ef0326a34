/*
 * Puts a date chosen in the date picker into the activity's pending save parameters as the
 * birthday, then saves the profile at once.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;

/**
 * on select birthday action
 */
class BirthdaySelectListener implements DatePickerDialog.OnDateSelectedListener {
    final EditInfoActivity activity;

    BirthdaySelectListener(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long timestamp, String date) {
        activity.saveParams.birthday = date;
        activity.saveUserInfo();
    }
}
