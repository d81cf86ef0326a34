/*
 * Applies a voice-changer choice to the activity's publisher by mapping the item's role number to
 * one of six applyVoiceRole methods.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerParam;

class VoiceChangerListener extends VoiceChangerDialog.VoiceChangerListener {
    final AudioPullActivity activity;

    VoiceChangerListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVoiceChanged(VoiceChangerParam item) {
        super.onVoiceChanged(item);
        // Without a publisher, the choice is dropped after the superclass handler runs.
        if (activity.mPublisher == null) {
            return;
        }
        // Roles 0 to 5 each call their own method; for example, role 3 calls applyVoiceRoleThree.
        // Any other role matches no case and changes nothing.
        switch (item.role) {
            case 0:
                activity.mPublisher.applyVoiceRoleZero();
                break;
            case 1:
                activity.mPublisher.applyVoiceRoleOne();
                break;
            case 2:
                activity.mPublisher.applyVoiceRoleTwo();
                break;
            case 3:
                activity.mPublisher.applyVoiceRoleThree();
                break;
            case 4:
                activity.mPublisher.applyVoiceRoleFour();
                break;
            case 5:
                activity.mPublisher.applyVoiceRoleFive();
                break;

        }
    }

}
