/*
 * Routes the PK mode menu to the activity. List entries and help open their views, and onEdit
 * opens the editor with no ids. Both random entries open the editor with "-/-" on both sides, the
 * marker PkEditListener.onConfirm treats as an empty left id. The random entries are ignored while
 * isInRTCTime is true; onEdit has no such check.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.manage.pk.PkModeChooseDialog;

class PkMenuListener extends PkModeChooseDialog.PkModeListener {
    private final FullScreenPushActivity activity;

    PkMenuListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllList() {
        super.onAllList();
        activity.showPkAllList();
    }

    @Override
    public void onFriendList() {
        super.onFriendList();
        activity.showPkFriendList();
    }

    @Override
    public void onHelp() {
        super.onHelp();
        activity.showPkHelpTip();
    }

    @Override
    public void onRandomPk() {
        super.onRandomPk();
        if (activity.isInRTCTime()) {
            return;
        }
        activity.showPkEdit("-/-", "-/-");
    }

    @Override
    public void onEdit() {
        super.onEdit();
        activity.showPkEdit();
    }

    @Override
    public void onRandomLianMai() {
        super.onRandomLianMai();
        if (activity.isInRTCTime()) {
            return;
        }
        activity.showPkEdit("-/-", "-/-");
    }
}
