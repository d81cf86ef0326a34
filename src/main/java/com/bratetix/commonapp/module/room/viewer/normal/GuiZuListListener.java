/*
 * Reacts to the GuiZu online-user list. Choosing a room shows that room's user info and hides the
 * list. The list's onHide callback calls toKaiGuiZu on the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class GuiZuListListener extends com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener {

    private final FullScreenPullActivity activity;

    GuiZuListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomChanged(String roomnumber) {
        super.onRoomChanged(roomnumber);
        activity.showUserInfo(roomnumber, null);
        activity.guizuListView.hideGuiZuList();
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.toKaiGuiZu();
    }
}
