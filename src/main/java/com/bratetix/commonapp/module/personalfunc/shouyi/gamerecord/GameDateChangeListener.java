/*
 * Applies a date chosen in the picker to the record screen's start or end bound, then reloads the
 * first page of records for the new range.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;

class GameDateChangeListener implements DatePickerDialog.OnDateSelectedListener {
    
    
    final GameShouyiRecordActivity activity;

    GameDateChangeListener(GameShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long time, String date) {

        if (activity.mWitch == 0) {
            activity.startTime = time;
            activity.selecteStart();
        } else if (activity.mWitch == 1) {
            activity.endTime = time;
            activity.selecteEnd();
        }

        // Page 0 with mode 0 makes the callback clear the list, so results from the old range
        // replace the shown ones rather than being appended.
        activity.pageNo = 0;
        activity.currentMode = 0;
        activity.queryDynamic();
    }
}
