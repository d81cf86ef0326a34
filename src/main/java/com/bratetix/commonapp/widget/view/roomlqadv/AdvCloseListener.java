/*
 * When the open-VIP dialog closes, runs the base close handling, then sends the owning ad list
 * view to its payment screen.
 */
package com.bratetix.commonapp.widget.view.roomlqadv;

import com.bratetix.commonapp.ui.dialog.vip.OpenVipDialog;

class AdvCloseListener extends OpenVipDialog.DialogCloseListener {
    final RoomLQAdvListView owner;

    AdvCloseListener(RoomLQAdvListView roomLQAdvListView) {
        this.owner = roomLQAdvListView;
    }

    @Override
    public void onClose() {
        super.onClose();
        owner.goPay();
    }
}
