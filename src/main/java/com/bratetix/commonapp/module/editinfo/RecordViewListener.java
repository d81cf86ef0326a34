/*
 * When the record dialog reports a record action, runs the base handling first and then shows
 * EditInfoActivity's record view.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.user.skill.mineedit.up.voice.VoiceRecordDialog;

/**
 * audio record view action
 */
class RecordViewListener extends VoiceRecordDialog.RecordListener {
    final EditInfoActivity activity;

    RecordViewListener(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecord() {
        super.onRecord();
        activity.showRecordView();
    }
}
