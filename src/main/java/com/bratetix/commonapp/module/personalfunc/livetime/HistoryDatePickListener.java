/*
 * Applies a date chosen in the history screen's dialog: the activity's mWitch picks the bound, 0
 * for start and 1 for end, and its stored string and TextView are set together; any other value
 * changes nothing.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;

class HistoryDatePickListener implements DatePickerDialog.OnDateSelectedListener {
    final HistoryLiveTimeActivity activity;

    HistoryDatePickListener(HistoryLiveTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long time, String time_string) {
        if (activity.mWitch == 0) {
            activity.startTimeStr = time_string;
            activity.startTime.setText(activity.startTimeStr);
        } else if (activity.mWitch == 1) {
            activity.endTimeStr = time_string;
            activity.endTime.setText(activity.endTimeStr);
        }
    }
}
