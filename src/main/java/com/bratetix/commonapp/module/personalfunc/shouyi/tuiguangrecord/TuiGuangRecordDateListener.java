/*
 * Handles a date chosen in the range picker. It stores the time as the start when mWitch is 0 or
 * as the end when it is 1, and refreshes that date label.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;

class TuiGuangRecordDateListener implements DatePickerDialog.OnDateSelectedListener {
    final TuiGuangShouyiRecordActivity activity;

    TuiGuangRecordDateListener(TuiGuangShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long time, String value) {
        if (activity.mWitch == 0) {
            activity.startTime = time;
            activity.selecteStart();
        } else if (activity.mWitch == 1) {
            activity.endTime = time;
            activity.selecteEnd();
        }
        // Any pick restarts from the first page in refresh mode, so the callback clears the list
        // instead of appending to it.
        activity.pageNo = 0;
        activity.currentMode = 0;
        activity.queryDynamic();
    }
}
