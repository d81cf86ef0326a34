/*
 * When the voice record dialog asks to record, this runs the base handling and then shows the
 * detail edit screen's recording panel.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import com.bratetix.commonapp.module.user.skill.mineedit.up.voice.VoiceRecordDialog;

class RecordViewListener extends VoiceRecordDialog.RecordListener {
    final SkillDetailEditActivity activity;

    RecordViewListener(SkillDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecord() {
        super.onRecord();
        activity.showRecordView();
    }
}
