/*
 * Stores a date picked in the fragment's DatePickerDialog as the range start or end, refreshes
 * that label, and reloads the records from page 0.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;

class DateSelectListener implements DatePickerDialog.OnDateSelectedListener {

    final XingTanShouyiRecordFragment fragment;

    DateSelectListener(XingTanShouyiRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(long times, String showtimes) {
        // mWitch is 0 when the dialog was opened from tv_start and 1 when opened from tv_end.
        if (fragment.mWitch == 0) {
            fragment.startTime = times;
            fragment.selecteStart();
        } else if (fragment.mWitch == 1) {
            fragment.endTime = times;
            fragment.selecteEnd();
        }
        fragment.pageNo = 0;
        fragment.currentMode = 0;
        fragment.queryDynamic();
    }
}
