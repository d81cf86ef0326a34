/*
 * Relays the exit-group dialog's confirmation to the settings activity, whose exitGroup either
 * closes or leaves the group depending on ownership.
 */
package com.bratetix.commonapp.module.message.activity.group;

import com.bratetix.commonapp.module.message.dialog.ExitGroupDialog;

class GroupExitTipListener extends ExitGroupDialog.ConfirmListener {
    private final GroupSettingActivity activity;

    GroupExitTipListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.exitGroup();
    }
}
