/*
 * Responds to the online user list. A room change shows user info for the given id and hides the
 * GuiZu list, and hiding the list calls toKaiGuiZu.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

class GameRoomOnlineUserListener extends OnlineUserListener {
    final GameRoomActivity activity;

    GameRoomOnlineUserListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomChanged(String newRoomId) {
        super.onRoomChanged(newRoomId);
        activity.showUserInfo(newRoomId, null);
        activity.guizuListView.hideGuiZuList();
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.toKaiGuiZu();
    }
}
