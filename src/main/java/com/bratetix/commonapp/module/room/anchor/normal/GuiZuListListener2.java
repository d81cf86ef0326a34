/*
 * Passes list view events to the activity: a room change opens user info for the new room number
 * with a null second argument and then hides the guizu list, while hiding calls toKaiGuiZu.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

class GuiZuListListener2 extends com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener {

    final FullScreenPushActivity activity;

    GuiZuListListener2(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomChanged(String newRoomNumber) {
        super.onRoomChanged(newRoomNumber);
        activity.showUserInfo(newRoomNumber, null);
        activity.guizuListView.hideGuiZuList();
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.toKaiGuiZu();
    }
}
