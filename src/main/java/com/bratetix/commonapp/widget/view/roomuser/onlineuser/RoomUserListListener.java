/*
 * Adds empty hooks to OnlineUserListener for the mixed panel's tab buttons and for its showing and
 * hiding; subclasses override only those they need.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

/**
 * Listener of the mixed user panel: the online-user events plus its own tabs' buttons and its
 * showing and hiding.
 */
public class RoomUserListListener extends OnlineUserListener {
    public void onOpenShouHu() {
    }

    public void onOpenGuiZu() {
    }

    public void onListShow() {
    }

    public void onListHide() {
    }
}
