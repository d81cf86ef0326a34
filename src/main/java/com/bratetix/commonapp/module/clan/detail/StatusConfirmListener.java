/*
 * Carries out the clan action confirmed in the join/exit dialog, picking exit or join from the
 * activity's membership flag as read at confirm time.
 */
package com.bratetix.commonapp.module.clan.detail;

import com.bratetix.commonapp.module.clan.detail.dialog.JiaZuJoinExitDialog;

class StatusConfirmListener extends JiaZuJoinExitDialog.JoinExitClickListener {
    private final JiaZuDetailActivity activity;

    StatusConfirmListener(JiaZuDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.mJiaZuInfo.isInClan()) {
            activity.exitClan();
        } else {
            activity.joinClan();
        }
    }
}
