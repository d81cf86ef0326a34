/*
 * Copies a date picked in the dialog into the birthday label and saveParams.birthday, using the
 * picker's formatted string and ignoring the long value.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;

class RegistBirthdayListener implements DatePickerDialog.OnDateSelectedListener {

    final RegistEditInfoActivity activity;

    RegistBirthdayListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long date, String dateStr) {
        activity.tv_birth.setText(dateStr);
        activity.saveParams.birthday = dateStr;
    }
}
