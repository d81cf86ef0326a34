/*
 * Starts the voice upload in EditInfoActivity when the save-voice dialog reports a save.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.area.SaveVoiceDialog;

/**
 * on user audio upload action
 */
class VoiceUploadAction extends SaveVoiceDialog.OnSaveListener {

    final EditInfoActivity activity;

    VoiceUploadAction(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        activity.upVoice();
    }
}
