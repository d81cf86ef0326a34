/*
 * No-op callback base class; subclasses override the panel events they need, such as drag and
 * close.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

public class OnlineUserListener {
    public void onOpen() {
    }

    public void onRoomChanged(String roomnumber) {
    }

    public void onDrag(float distX) {
    }

    public void onHide() {
    }

    public void onClose() {
    }

    public void onRefresh() {
    }
}
