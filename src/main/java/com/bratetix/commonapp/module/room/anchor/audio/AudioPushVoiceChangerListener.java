/*
 * Applies a voice effect picked in VoiceChangerDialog to the audio publisher. param.role selects
 * one of six effects.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerParam;

class AudioPushVoiceChangerListener extends VoiceChangerDialog.VoiceChangerListener {


    final AudioPushActivity activity;

    AudioPushVoiceChangerListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceChanged(VoiceChangerParam param) {
        super.onVoiceChanged(param);
        // With no publisher the choice is dropped.
        if (activity.mPublisher != null) {
            // Roles 0 to 5 each call one publisher setter; any other value leaves the current
            // voice unchanged.
            switch (param.role) {
                case 0: {
                    activity.mPublisher.setVoiceOriginal();
                }
                break;
                case 1: {
                    activity.mPublisher.setVoiceLoli();
                }
                break;
                case 2: {
                    activity.mPublisher.setVoiceUncle();
                }
                break;
                case 3: {
                    activity.mPublisher.setVoiceEthereal();
                }
                break;
                case 4: {
                    activity.mPublisher.setVoiceChild();
                }
                break;
                case 5: {
                    activity.mPublisher.setVoiceMonster();
                }
                break;
            }
        }
    }
}
