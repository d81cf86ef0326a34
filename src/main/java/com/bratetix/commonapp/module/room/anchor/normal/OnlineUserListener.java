/*
 * Maps online user list events to the activity. A room change shows user info for the new number
 * with a null second argument and then hides mixuserListView. Hiding calls toKaiGuiZu, and opening
 * calls toKaiShouHu.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class OnlineUserListener extends com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListListener {

    final FullScreenPushActivity activity;

    OnlineUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomChanged(String newRoomNumber) {
        super.onRoomChanged(newRoomNumber);
        activity.showUserInfo(newRoomNumber, null);
        activity.mixuserListView.hide();
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.toKaiGuiZu();
    }

    @Override
    public void onOpen() {
        super.onOpen();
        activity.toKaiShouHu();
    }
}
