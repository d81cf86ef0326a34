/*
 * Couples the mixed online-user list to the activity. Picking a room shows its user info and hides
 * the list. Hiding the list calls toKaiGuiZu and opening it calls toKaiShouHu. The pager is
 * enabled again on close but disabled on refresh.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class MixUserListListener extends com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListListener {

    private final FullScreenPullActivity activity;

    MixUserListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoomChanged(String roomnumber) {
        super.onRoomChanged(roomnumber);
        activity.showUserInfo(roomnumber, null);
        activity.mixuserListView.hide();
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.toKaiGuiZu();
    }

    @Override
    public void onClose() {
        super.onClose();
        activity.enablePager(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        activity.enablePager(false);
    }

    @Override
    public void onOpen() {
        super.onOpen();
        activity.toKaiShouHu();

    }
}
